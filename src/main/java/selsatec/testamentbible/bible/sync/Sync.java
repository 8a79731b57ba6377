package selsatec.testamentbible.bible.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * The data that a sync set exchanges with the sync engine: entities, the operations of a delta,
 * and the client state sent with them.
 */
public class Sync {
    public enum Opkind {
        add, mod, del
    }

    public static class Entity<C> {
        public String kind;
        public String gid;
        public C content;

        public Entity(String kind, String gid, C content) {
            this.kind = kind;
            this.gid = gid;
            this.content = content;
        }
    }

    public static class Operation<C> {
        public Opkind opkind;
        public String kind;
        public String gid;
        public C content;

        public Operation(Opkind opkind, String kind, String gid, C content) {
            this.opkind = opkind;
            this.kind = kind;
            this.gid = gid;
            this.content = content;
        }
    }

    public static class Delta<C> {
        public List<Operation<C>> operations = new ArrayList<>();
    }

    /** The shadow revision the delta was made against, and the delta. */
    public static class ClientState<C> {
        public int revno;
        public Delta<C> delta;

        public ClientState(int revno, Delta<C> delta) {
            this.revno = revno;
            this.delta = delta;
        }
    }

    /** What a sync shadow's data holds, as JSON. */
    public static class SyncShadowDataJson<C> {
        public List<Entity<C>> entities;
    }
}

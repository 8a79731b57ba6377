/*
 * Builds the reading-plan progress sync set stored under the shadow name "rp".
 * getEntitiesFromCurrent turns the database's plan start times and per-plan progress into one
 * "RpProgress" entity per plan id. getClientStateAndCurrentEntities compares those with the
 * entities decoded from the last stored shadow and turns the differences into add, mod and del
 * operations, tagged with the shadow's revision. shadowFromEntities encodes a list of entities
 * back into a shadow with a new revision. The current entity list returned next to the client
 * state is the list meant to be passed back to shadowFromEntities once a revision is accepted.
 */
package selsatec.testamentbible.bible.sync;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import gnu.trove.map.TObjectLongMap;
import gnu.trove.map.hash.TObjectLongHashMap;
import gnu.trove.set.TIntSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.S;
import selsatec.testamentbible.bible.U;
import selsatec.testamentbible.bible.model.ReadingPlan;
import selsatec.testamentbible.bible.model.SyncShadow;
import selsatec.testamentbible.bible.sync.Sync.ClientState;
import selsatec.testamentbible.bible.sync.Sync.Delta;
import selsatec.testamentbible.bible.sync.Sync.Entity;
import selsatec.testamentbible.bible.sync.Sync.Operation;
import selsatec.testamentbible.bible.sync.Sync.Opkind;
import selsatec.testamentbible.bible.sync.Sync.SyncShadowDataJson;
import selsatec.testamentbible.bible.util.Literals;

public class Sync_Rp {

    /**
     * JSON payload of one entity: the plan's start time, which may be null, and the set of done
     * entries.
     */
    public static class Content {
        public Long startTime;
        public Set<Integer> done;

        /**
         * Value equality over both fields; Set equality ignores iteration order, so {1,2} and
         * {2,1} are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Content content = (Content) o;

            if (startTime != null ? !startTime.equals(content.startTime) : content.startTime != null) return false;
            if (done != null ? !done.equals(content.done) : content.done != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = startTime != null ? startTime.hashCode() : 0;
            result = 31 * result + (done != null ? done.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "startTime=" + startTime +
                    ", done=" + done +
                    '}';
        }
    }

    /**
     * Diffs current entities against the shadow, matched by gid and kind. Example: shadow holds A
     * and B, current holds a changed B and a new C, giving mod B, add C and del A. With no shadow
     * every current entity becomes an add.
     */
    public static Pair<ClientState<Content>, List<Entity<Content>>> getClientStateAndCurrentEntities() {
        SyncShadow syncShadow = S.getDb().getSyncShadowBySyncSetName("rp");
        List<Entity<Content>> entitiesInShadow = syncShadow == null ?
                Literals.List(): entitiesFromShadow(syncShadow);
        List<Entity<Content>> entitiesFromCurrent = getEntitiesFromCurrent();
        Delta<Content> delta = new Delta<>();
        for (Entity<Content> e: entitiesFromCurrent) {
            Entity<Content> ee = findEntity(entitiesInShadow, e.gid, e.kind);
            if (ee == null) {
                delta.operations.add(new Operation<>(Opkind.add, e.kind, e.gid, e.content));
            } else if (!isSameContent(e, ee)) {
                delta.operations.add(new Operation<>(Opkind.mod, e.kind, e.gid, e.content));
            }
        }
        for (Entity<Content> e: entitiesInShadow) {
            Entity<Content> ee = findEntity(entitiesFromCurrent, e.gid, e.kind);
            if (ee == null) {
                // A delete carries no content, only the kind and gid of the entity that vanished.
                delta.operations.add(new Operation<>(Opkind.del, e.kind, e.gid, null));
            }
        }
        // Revision 0 stands for having no shadow at all.
        return Pair.create(new ClientState<>(syncShadow != null ? syncShadow.revno : 0, delta), entitiesFromCurrent);
    }
    /**
     * findEntity already matched gid and kind, so in practice only the content comparison decides
     * the result.
     */
    private static boolean isSameContent(Entity<Content> e, Entity<Content> ee) {
        if (!U.equals(e.gid, ee.gid)) return false;
        if (!U.equals(e.kind, ee.kind)) return false;
        if (!U.equals(e.content, ee.content)) return false;
        return true;
    }

    /**
     * Linear scan that returns the first match, or null; the diff is therefore quadratic in the
     * number of plans.
     */
    private static Entity<Content> findEntity(List<Entity<Content>> entities, String gid, String kind) {
        for (Entity<Content> e: entities) {
            if (U.equals(gid, e.gid) && U.equals(kind, e.kind)) return e;
        }
        return null;
    }

    static private List<Entity<Content>> entitiesFromShadow(@NonNull SyncShadow syncShadow) {
        // The shadow bytes are read as UTF-8, the same charset shadowFromEntities writes with.
        Reader r = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(syncShadow.data), Charset.forName("utf-8")));
        // The anonymous TypeToken keeps the generic argument, so each entity's content is decoded
        // as Content and not as a plain map.
        SyncShadowDataJson<Content> json = MyApplication.getDefaultGson().fromJson(r, new TypeToken<SyncShadowDataJson<Content>>() {}.getType());
        return json.entities;
    }

    /**
     * @param entities entities as {@link #getEntitiesFromCurrent()}.
     *            the {@link Entity#gid} should be the {@link ReadingPlan#gidFromName(String)} of the plan name
     * @param revno new revision number
     */
    public static @NonNull SyncShadow shadowFromEntities(@NonNull List<Entity<Content>> entities, int revno) {
        SyncShadowDataJson<Content> json = new SyncShadowDataJson<>();
        json.entities = entities;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Writer w = new BufferedWriter(new OutputStreamWriter(os, Charset.forName("utf-8")));
        MyApplication.getDefaultGson().toJson(json, new TypeToken<SyncShadowDataJson<Content>>() {}.getType(), w);
        // The buffered writer may still hold characters, so it must be flushed before the stream's
        // bytes are read, or the stored JSON could be cut short or empty.
        U.wontThrow(() -> w.flush());
        SyncShadow syncShadow = new SyncShadow();
        syncShadow.data = os.toByteArray();
        syncShadow.syncSetName = "rp";
        syncShadow.revno = revno;
        return syncShadow;
    }

    /**
     * Progress entries come first, each with its start time when a plan with that id is known and
     * null otherwise. Plans that have a start time but no progress follow, with an empty done set.
     */
    public static @NonNull List<Entity<Content>> getEntitiesFromCurrent() {
        List<Entity<Content>> list = new ArrayList<>();
        List<ReadingPlan.ReadingPlanInfo> planInfos = S.getDb().listAllReadingPlanInfo();
        TObjectLongMap<String> startTimeMap = new TObjectLongHashMap<>(planInfos.size());
        for (ReadingPlan.ReadingPlanInfo pi: planInfos) {
            // Plan names that map to the same gid leave only the last start time in the map.
            startTimeMap.put(ReadingPlan.gidFromName(pi.name), pi.startTime);
        }
        Map<String, TIntSet> progs = S.getDb().getReadingPlanProgressSummaryForSync();
        for (Map.Entry<String, TIntSet> e: progs.entrySet()) {
            String gid = e.getKey();
            Content content = new Content();
            @Nullable Long time = startTimeMap.containsKey(gid) ? startTimeMap.get(gid): null;
            content.startTime = time;
            // A LinkedHashSet keeps the order in which the progress set yields its values.
            Set<Integer> done = new LinkedHashSet<>(e.getValue().size());
            content.done = done;
            e.getValue().forEach(v -> {
                done.add(v);
                // Returning true tells the Trove iteration to continue over all values.
                return true;
            });
            list.add(new Entity<>("RpProgress", gid, content));
        }
        // Second pass, which adds plans that were started but have no recorded progress.
        startTimeMap.forEachEntry((gid, startTime) -> {
            if (!progs.containsKey(gid)) {
                Content content = new Content();
                content.startTime = startTime;
                content.done = new LinkedHashSet<>();
                list.add(new Entity<>("RpProgress", gid, content));
            }
            return true;
        });
        return list;
    }

}

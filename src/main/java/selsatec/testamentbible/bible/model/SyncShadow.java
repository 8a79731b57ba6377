package selsatec.testamentbible.bible.model;

/**
 * The last state of a sync set that the server has acknowledged.
 */
public class SyncShadow {
    public String syncSetName;
    public int revno;
    public byte[] data;
}

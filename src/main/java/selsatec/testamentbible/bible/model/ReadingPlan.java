package selsatec.testamentbible.bible.model;

public class ReadingPlan {
    /** The global id of a reading plan, the same on every device for the same plan name. */
    public static String gidFromName(String name) {
        return "rp_" + name;
    }

    public static class ReadingPlanInfo {
        public String name;
        public long startTime;
    }
}

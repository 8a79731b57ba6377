/*
 * Checks the daily reading plan screen and the sync data built from its progress. Tapping a day
 * toggles whether it is done, and that state survives reopening the screen. Sync_Rp turns the
 * stored plan info and progress into one RpProgress entity per plan. It compares them with the
 * shadow stored in the SyncShadow table to build a client state of add, mod and del operations.
 * Its revision number is 0 when no shadow is stored.
 */
package selsatec.testamentbible.bible;

import android.content.ContentValues;
import android.util.Pair;
import android.widget.Checkable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import selsatec.testamentbible.bible.ac.DailyBibleVerseActivity;
import selsatec.testamentbible.bible.ac.DailyReadingPlanActivity;
import selsatec.testamentbible.bible.model.ReadingPlan;
import selsatec.testamentbible.bible.model.SyncShadow;
import selsatec.testamentbible.bible.sync.Sync;
import selsatec.testamentbible.bible.sync.Sync_Rp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {
	/**
	 * The plan's id is derived from its name, so it must match the id the screen stores progress
	 * under.
	 */
	private static final String GID = ReadingPlan.gidFromName(DailyReadingPlanActivity.PLAN_NAME);

	private static ListView openPlan() {
		DailyBibleVerseActivity launcher = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		DailyReadingPlanActivity a = Robolectric.buildActivity(DailyReadingPlanActivity.class, AppTest.drawerButton(launcher, "Daily Bible reading")).setup().get();
		return a.findViewById(R.id.lsReadingPlan);
	}

	/** Plan opened, days 1 and 3 tapped, day 3 tapped again. */
	private static ListView readDayOne() {
		// Days 1 and 3 are marked, then the second tap on day 3 unmarks it, so only day 1 remains
		// done.
		ListView list = openPlan();
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		assertTrue(checked(list, 2));
		shadowOf(list).performItemClick(2);
		return list;
	}

	private static boolean checked(ListView list, int i) {
		// The adapter's row view implements Checkable, which is how the done state is read without
		// clicking.
		return ((Checkable) list.getAdapter().getView(i, null, list)).isChecked();
	}

	@Test
	public void daysAreMarkedAndKept() {
		readDayOne();
		ListView list = openPlan();
		// Reopening builds a fresh screen from storage: day 1 stays done and day 3 does not.
		assertEquals(5, list.getCount());
		assertEquals("Day 1: Genesis 1", list.getItemAtPosition(0));
		assertEquals("Day 3: John 3", list.getItemAtPosition(2));
		assertTrue(checked(list, 0));
		assertFalse(checked(list, 1));
		assertFalse(checked(list, 2));
	}

	@Test
	public void entitiesFromCurrentProgress() {
		readDayOne();
		// A second plan with start time 5 and no progress tests entities for plans nothing has
		// been marked in.
		S.getDb().insertReadingPlanInfo("other", 5L);
		List<Sync.Entity<Sync_Rp.Content>> entities = Sync_Rp.getEntitiesFromCurrent();
		// The main plan comes first, with start time from the stored plan info and a done set
		// holding 1 from the tap on day 1; "other" follows with an empty set.
		assertEquals(2, entities.size());
		Sync.Entity<Sync_Rp.Content> plan = entities.get(0);
		assertEquals("RpProgress", plan.kind);
		assertEquals(GID, plan.gid);
		assertEquals(S.getDb().listAllReadingPlanInfo().get(0).startTime, (long) plan.content.startTime);
		assertEquals(Collections.singleton(1), plan.content.done);
		assertEquals(ReadingPlan.gidFromName("other"), entities.get(1).gid);
		assertEquals(5L, (long) entities.get(1).content.startTime);
		assertTrue(entities.get(1).content.done.isEmpty());
	}

	private static Sync.Opkind[] opkinds(Sync.ClientState<Sync_Rp.Content> state) {
		Sync.Opkind[] res = new Sync.Opkind[state.delta.operations.size()];
		for (int i = 0; i < res.length; i++) res[i] = state.delta.operations.get(i).opkind;
		return res;
	}

	@Test
	public void clientStateAgainstStoredShadow() {
		readDayOne();
		S.getDb().insertReadingPlanInfo("other", 5L);
		Pair<Sync.ClientState<Sync_Rp.Content>, List<Sync.Entity<Sync_Rp.Content>>> first = Sync_Rp.getClientStateAndCurrentEntities();
		// With no stored shadow, the revision number is 0 and both current entities are adds.
		assertEquals(0, first.first.revno);
		assertArrayEquals(new Sync.Opkind[]{Sync.Opkind.add, Sync.Opkind.add}, opkinds(first.first));

		// as the sync engine stores it: the current entities plus one deleted since
		List<Sync.Entity<Sync_Rp.Content>> entities = first.second;
		Sync_Rp.Content goneContent = new Sync_Rp.Content();
		goneContent.done = new HashSet<>(Arrays.asList(1, 2));
		// Adding an entity the database no longer holds makes the shadow look as if "rp_gone"
		// existed at the last sync.
		entities.add(new Sync.Entity<>("RpProgress", "rp_gone", goneContent));
		SyncShadow shadow = Sync_Rp.shadowFromEntities(entities, 5);
		ContentValues cv = new ContentValues();
		cv.put("syncSetName", shadow.syncSetName);
		cv.put("revno", shadow.revno);
		cv.put("data", shadow.data);
		// The shadow row is written straight into the SyncShadow table, with revision 5, as the
		// sync engine would have stored it.
		S.getDb().getWritableDatabase().insert("SyncShadow", null, cv);

		// Adding progress 4 to the main plan makes it differ from the shadow, producing a mod with
		// done {1, 4}. "other" is unchanged and yields no operation, and "rp_gone" is missing now,
		// so it yields a del.
		S.getDb().insertReadingPlanProgress(GID, 4);
		Sync.ClientState<Sync_Rp.Content> state = Sync_Rp.getClientStateAndCurrentEntities().first;
		assertEquals(5, state.revno);
		assertArrayEquals(new Sync.Opkind[]{Sync.Opkind.mod, Sync.Opkind.del}, opkinds(state));
		assertEquals(GID, state.delta.operations.get(0).gid);
		assertEquals(new HashSet<>(Arrays.asList(1, 4)), state.delta.operations.get(0).content.done);
		assertEquals("rp_gone", state.delta.operations.get(1).gid);
	}
}

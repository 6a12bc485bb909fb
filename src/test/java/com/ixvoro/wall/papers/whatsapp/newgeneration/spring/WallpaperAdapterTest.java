/*
 * Checks that a WallpaperAdapter made on the application holds the thumbnail ids of aa1, aa2 and
 * aa3.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAdapterTest {
	@Test
	public void holdsTheThumbnailOfEachPairNumberedFromOne() {
		WallpaperAdapter adapter = new WallpaperAdapter(RuntimeEnvironment.getApplication());
		// The order counts: index 0 is aa1, so tiles follow the pair numbers from one.
		assertArrayEquals(new Integer[] {R.drawable.aa1, R.drawable.aa2, R.drawable.aa3}, adapter.imageIds);
	}
}

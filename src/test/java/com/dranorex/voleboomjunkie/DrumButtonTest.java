/*
 * Checks under Robolectric that a DrumButton built with 3 gets the btn_blue background, white text
 * and a bold typeface.
 */
package com.dranorex.voleboomjunkie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DrumButtonTest {
	@Test
	public void maviVeKalinBeyazYazili() {
		DrumButton dugme = new DrumButton(RuntimeEnvironment.getApplication(), 3);

		// The shadow records which resource id the background drawable was loaded from.
		assertEquals(R.drawable.btn_blue, shadowOf(dugme.getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, dugme.getCurrentTextColor());
		assertEquals(Typeface.BOLD, dugme.getTypeface().getStyle());
	}
}

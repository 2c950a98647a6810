/*
 * After a normal start, prints the hint of each login field and the button's text (text is used
 * when there is no hint), then the latest toast and whether the screen is finishing. It asserts
 * nothing.
 */
package com.dranorex.voleboomjunkie;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		GirisActivity ekran = GirisActivityTest.baslat();
		for (int id : new int[] {R.id.kadiText, R.id.emailText, R.id.telefonText, R.id.button2}) {
			TextView gorunum = ekran.findViewById(id);
			System.out.println(gorunum.getHint() != null ? gorunum.getHint() : gorunum.getText());
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + ", kapandı: " + ekran.isFinishing());
	}
}

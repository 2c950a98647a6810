/*
 * A Button subclass that carries an integer index, a database field number starting at -1, and an
 * active flag; the two-argument constructor also styles it with a blue background and bold white
 * text, while the one-argument constructor leaves the default look and index 0.
 */
package com.dranorex.voleboomjunkie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Button;

//extending android Buttons
public class DrumButton extends Button{

	private int index;
	private int databaseField = -1;
	private boolean isActive = false;
	public boolean isActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public int getDatabaseField() {
		return databaseField;
	}

	public void setDatabaseField(int databaseField) {
		this.databaseField = databaseField;
	}

	public DrumButton(Context context) {
		super(context);
	}
	
	public DrumButton(Context context, int index){
		super(context);
		
		this.index = index;
		setBackgroundResource(R.drawable.btn_blue);
		setTextColor(Color.WHITE);
		setTypeface(null, Typeface.BOLD);
    } 

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}

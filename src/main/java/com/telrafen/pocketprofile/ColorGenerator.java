/*
 * Produces random colours in HSV form from one three-element array that every instance call
 * mutates and returns, so successive calls walk the hue around the colour wheel. It also offers
 * static conversions of a packed colour into YIQ and HSL components.
 */
package com.telrafen.pocketprofile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.Random;

public class ColorGenerator {
	/**
	 * Holds hue in degrees in [0,360), then saturation and value in [0,1]. The getters return this
	 * same array, so callers share it and see every later change.
	 */
	float[] hsv = new float[3];
	Random random = new Random(System.currentTimeMillis());

	public ColorGenerator() {
		hsv[0] = 360 * new Random(System.currentTimeMillis()).nextFloat() % 360;
		hsv[1] = random.nextFloat();
		hsv[2] = random.nextFloat();

	}

	public int getColor() {

		return Color.HSVToColor(getHSV());
	}

	public float[] getNearByColorHSV() {
		// Steps the hue 30 degrees on each call and wraps, so 350 becomes 20 and twelve calls
		// return to the starting hue. Saturation lands in [0.95,1) and value in [0.8,1).
		hsv[0] = (hsv[0] + 30)%360;
		hsv[1] = random.nextFloat()*0.05f+0.95f;
		hsv[2] = random.nextFloat()*0.2f+0.8f;
		return hsv;
	}

	public float[] getHSV() {
		return hsv;
	}

	public float[] getHSVDark() {
		// Only the value changes, to [0.3,0.7), while hue and saturation stay from the previous
		// call, giving a darker shade of the same colour.
		hsv[2] = random.nextFloat()*0.4f+0.3f;
		return hsv;
	}

	public static float[] convertToYIQ(int color) {
		float[] yiq = new float[3];
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		Color.colorToHSV(color, yiq);

		yiq[0] = 0.299f * r + 0.587f * g + 0.114f * b;
		yiq[1] = (float) (0.595716f * r + (-0.274453f) * g + (-0.321263) * b);
		yiq[2] = (float) (0.211456f * r + (-0.522591f) * g + (0.311135) * b);

		return yiq;
	}

	public static float[] convertToHSL(int color) {
		float[] hsl = new float[3];
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		Color.colorToHSV(color, hsl);
		int min = Math.min(r, g);
		min = Math.min(min, b);
		int max = Math.max(r, g);
		max = Math.max(max, b);
		// Lightness is (min+max)/2 scaled from 0..255 to 0..1, so min 0 and max 255 give 0.5. Hue
		// stays as colorToHSV set it, and for a grey (max equal to min) saturation keeps that
		// call's value.
		hsl[2] = (min + max) / 510f;
		if (max != min) {
			hsl[1] = (max - min) / (255f - Math.abs(max + min - 255f));
		}

		return hsl;
	}

	@Deprecated
	public static GradientDrawable getGradientDrawable(int[] color) {
		GradientDrawable randomColor = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, color);
		return randomColor;
	}
}

package com.mimera.biblepromisesfree;

import java.util.Random;

public class RandomPicker {
	public static int lastNumber = -1;

	// Returns a random number in 1..max that differs from the previously returned one, unless max is 1.
	public static int nextRandomNumber(int max) {
		// nextInt(max) yields 0..max-1 and the increment shifts it to 1..max; max must be positive.
		int number = new Random().nextInt(max);
		while (true)
		{
			number++;
			if (number != lastNumber || max == 1) {
				break;
			}
			number = new Random().nextInt(max);
		}
		lastNumber = number;
		return number;
	}
}

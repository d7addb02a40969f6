package com.mimera.biblepromisesfree;

import java.util.Random;

public class RandomPicker {
	public static int lastNumber = -1;

	// Returns a random number in 1..i that differs from the previously returned one, unless i is 1.
	public static int nextRandomNumber(int i) {
		int number = 0;
		// nextInt(i) yields 0..i-1 and the increment shifts it to 1..i; i must be positive.
		number = new Random().nextInt(i);
		while (true)
		{
			number++;
			if (number != lastNumber || i == 1) {
				break;
			}
			number = new Random().nextInt(i);
		}
		lastNumber = number;
		return number;
	}
}

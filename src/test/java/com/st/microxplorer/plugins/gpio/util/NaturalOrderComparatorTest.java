/*
 * Checks that NaturalOrderComparator compares runs of digits by their numeric value.
 */
package com.st.microxplorer.plugins.gpio.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NaturalOrderComparatorTest {

	@Test
	public void digitRunsCompareAsNumbers() {
		List<String> signals = Arrays.asList("n/a", "TIM10_CH1", "USART2_TX", "TIM2_CH10", "TIM2_CH1", "TIM02_CH2",
				"TIM");
		signals.sort(new NaturalOrderComparator());

		// Since 2 equals 02, TIM02_CH2 falls between TIM2_CH1 and TIM2_CH10.
		assertEquals("[TIM, TIM2_CH1, TIM02_CH2, TIM2_CH10, TIM10_CH1, USART2_TX, n/a]", signals.toString());
	}
}

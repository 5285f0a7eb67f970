/*
 * Checks that CountingTextView counts up to an amount and stops on exactly that amount. The amount
 * is shown with locale-specific grouping and decimal marks, followed by two trailing spaces.
 */
package com.zensanex.tax.common;

import com.zensanex.tax.common.control.CountingTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;
import java.util.Set;

import host.AppHost;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CountingTextViewTest {

    @Test
    public void countsUpToExactlyItsAmount() {
        CountingTextView view = new CountingTextView(RuntimeEnvironment.getApplication());
        // Keeps each distinct text in the order it was seen, for the failure message.
        Set<String> shown = new LinkedHashSet<>();
        view.setAmount(1234.56);
        AppHost.waitUntil(() -> {
            shown.add(view.getText().toString());
            return view.getText().toString().equals("1,234.56  ");
        });
        // More than two distinct texts, the final one included, shows the view passed through
        // intermediate values.
        assertTrue("it counts through smaller amounts first: " + shown, shown.size() > 2);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void countsToTheAmountWhereACommaMarksTheDecimals() {
        CountingTextView view = new CountingTextView(RuntimeEnvironment.getApplication());
        view.setAmount(1234.56);
        // Under a German locale, 1234.56 shows with a dot for grouping and a comma for decimals.
        AppHost.waitUntil(() -> view.getText().toString().equals("1.234,56  "));
    }
}

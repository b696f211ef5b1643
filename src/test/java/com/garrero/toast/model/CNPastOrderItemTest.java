/*
 * A past order item parsed with an empty serving_sizes list gives an empty options array and no
 * required options, rather than failing.
 */
package com.garrero.toast.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class CNPastOrderItemTest {

    @Test
    public void aPastItemWithoutServingSizesHasNoOptions() {
        CNPastOrderItem item = new Gson().fromJson("{\"id\": \"soda\", \"name\": \"Soda\", \"serving_sizes\": []}", CNPastOrderItem.class);
        assertEquals(0, item.getOptions().length);
        assertTrue(item.getRequiredOptions().isEmpty());
    }
}

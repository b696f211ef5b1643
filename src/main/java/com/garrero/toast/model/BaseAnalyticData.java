package com.garrero.toast.model;

/**
 * One analytics event: a category, a label, the name of a metric and its value. Any but the
 * category may be null.
 */
public class BaseAnalyticData {

    private final String category;
    private final String label;
    private final String metric;
    private final Long value;

    public BaseAnalyticData(String category, String label, String metric, Long value) {
        this.category = category;
        this.label = label;
        this.metric = metric;
        this.value = value;
    }

    @Override
    public String toString() {
        return "category=" + category + " label=" + label + " metric=" + metric + " value=" + value;
    }
}

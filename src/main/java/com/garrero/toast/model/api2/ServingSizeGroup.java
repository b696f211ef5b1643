/*
 * Holds a default id and a list of child ids, both as strings.
 */
package com.garrero.toast.model.api2;

public class ServingSizeGroup {

    private String default_id;
    private String[] child_ids;

    public String getDefault_id() {
        return this.default_id;
    }

    public String[] getChild_ids() {
        return this.child_ids;
    }
}

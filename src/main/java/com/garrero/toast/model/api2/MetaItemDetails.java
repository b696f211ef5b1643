/*
 * Wraps the serving size group attached to a menu item's meta details.
 */
package com.garrero.toast.model.api2;

public class MetaItemDetails {

    private ServingSizeGroup serving_size_group;

    public ServingSizeGroup getServing_size_group() {
        return this.serving_size_group;
    }
}

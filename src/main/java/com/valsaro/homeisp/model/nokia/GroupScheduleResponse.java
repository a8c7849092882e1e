/*
 * Group-schedule reply that adds the index from newgrpschidx to the fields of GroupScheduleBase;
 * as an int, the index reads 0 when never set.
 */
package com.valsaro.homeisp.model.nokia;

import json.FieldAlias;

public class GroupScheduleResponse extends GroupScheduleBase {

    @FieldAlias("newgrpschidx")
    private int newGroupScheduleIndex;

    public int getNewGroupScheduleIndex() {
        return newGroupScheduleIndex;
    }
}

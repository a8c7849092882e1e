/*
 * Adds the newgrpschidx index to ResultResponse's result and reason; an absent key leaves 0.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class GroupScheduleResponse extends ResultResponse{

    @SerializedName("newgrpschidx")
    private int newGroupScheduleIndex;

    public int getNewGroupScheduleIndex() {
        return newGroupScheduleIndex;
    }

}

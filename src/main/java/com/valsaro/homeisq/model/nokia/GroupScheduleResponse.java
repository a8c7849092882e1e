package com.valsaro.homeisq.model.nokia;

import h8.c_2;

public class GroupScheduleResponse extends ResultResponse{

    @c_2("newgrpschidx")
    private int newGroupScheduleIndex;

    public int getNewGroupScheduleIndex() {
        return newGroupScheduleIndex;
    }

}

/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with CellTowerInfoFragment from app.cell.
 */
package com.valsaro.homeisp.application;

import app.cell.CellTowerInfoFragment;

public interface CellTowerInfoFragmentSubcomponent extends q9.b_2<CellTowerInfoFragment> {

    interface Builder extends q9.b_2.a_2<CellTowerInfoFragment> {
    }
}

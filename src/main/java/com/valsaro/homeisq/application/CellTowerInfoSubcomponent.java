/*
 * Injector typed to CellTowerInfoFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import app.cell.CellTowerInfoFragment;
import inject.Injector;

public interface CellTowerInfoSubcomponent extends Injector<CellTowerInfoFragment> {
    interface CellTowerInfoSubcomponentFactory extends Injector.Factory<CellTowerInfoFragment> {}
}

/*
 * Cell signal presenter. The monitor methods only write 1 or 0 through SignalStrengthApi, and
 * hasNoSignal reads the stored value back. loadSignal sends a RouterCommand through the
 * RequestTarget. When that command runs, it converts the returned status into a CellStatus with a
 * bar count and hands the CellStatus, or null, to the caller's callback, which runs once in every
 * branch.
 */
package app.presenter;

import app.gateway.RequestTarget;
import app.gateway.RouterCommand;
import app.gateway.SignalStrengthApi;
import app.status.cell.CellStatus;

public class SignalPresenter implements SignalController {
    RequestTarget view;
    SignalStrengthApi signalService;

    public SignalPresenter(RequestTarget t, SignalStrengthApi signalService) {
        this.signalService = signalService;
        this.view = t;
    }
    @Override
    public void startSignalMonitor() {
        signalService.setSignalStrength(1);
    }

    @Override
    public Boolean hasNoSignal() {
        Integer value = signalService.getSignalStrength();
        // A null value counts as no signal, so an unset value reads the same as a stopped monitor.
        return value == null || value == 0;
    }

    @Override
    public void loadSignal(final StatusCallback callback) {
        RouterCommand task = new RouterCommand() {
            @Override
            public void run() {
                // The error is passed on first; when there is an error no status is set, so the
                // callback keeps whatever status it already held.
                callback.setError(error);
                if (error == null) {
                    CellStatus cellStatus = new CellStatus();
                    // A null status without an error is reported as a null status, the same as a
                    // parse failure.
                    if (status == null) {
                        callback.setStatus(null);
                    } else {
                        // The level arrives as text. A non-numeric value is
                        // reported as a null status.
                        int signalStrength;
                        try {
                            signalStrength = Integer.parseInt(status.getSignalLevel());
                        } catch (NumberFormatException e) {
                            callback.setStatus(null);
                            callback.run();
                            // Returning here skips the shared run below, so the callback still
                            // runs only once.
                            return;
                        }
                        cellStatus.setSignalLevel(signalStrength);
                        cellStatus.setTechStatus(status.getTechStatus());

                        String techValue = status.getTechStatus();
                        // LTE and 5G, matched without regard to case, use the level as the bar
                        // count; any other technology gets 1 bar.
                        boolean isLte = techValue.equalsIgnoreCase("LTE") ||
                                techValue.equalsIgnoreCase("5G");

                        if (isLte) {
                            // Levels 1 to 5 map to the same number of bars, and any other level,
                            // including 0, negatives and 6 or more, gets 1 bar. Example: LTE level
                            // 4 gives 4 bars, and LTE level 7 gives 1.
                            switch (signalStrength){
                                case 1:
                                    cellStatus.setBars(1);
                                    break;
                                case 2:
                                    cellStatus.setBars(2);
                                    break;
                                case 3:
                                    cellStatus.setBars(3);
                                    break;
                                case 4:
                                    cellStatus.setBars(4);
                                    break;
                                case 5:
                                    cellStatus.setBars(5);
                                    break;
                                default:
                                    cellStatus.setBars(1);
                                    break;
                            }
                        } else {
                            cellStatus.setBars(1);
                        }
                        callback.setStatus(cellStatus);
                    }
                }
                callback.run();
            }
        };

        // Results reach the caller only through the callback, when the forwarded task runs.
        view.forwardRequest(task);
    }

    @Override
    public void stopSignalMonitor() {
        signalService.setSignalStrength(0);
    }

}

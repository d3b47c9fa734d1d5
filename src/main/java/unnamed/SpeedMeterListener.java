/*
 * Reacts to a network status change by recording the new status in the meter's speed model. While
 * the app is in the foreground and the singleton exists, it also resets the model and restarts
 * measurement.
 */
package unnamed;

class SpeedMeterListener implements NetworkChangeListener {
    final SpeedMeter speedMeter;

    SpeedMeterListener(SpeedMeter speedMeter) {
        this.speedMeter = speedMeter;
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus pre) {
        SpeedMeter sm = SpeedMeter.getInstance();
        if(speedMeter.speedModel != null){
            speedMeter.speedModel.setNetworkStatus(pre);
        }

        if (!AppStateUtil.isAppBackground() && sm != null){
            sm.handleNetworkChanged();
            sm.startNetworkMeter();
        }
    }
    @Override
    public void onNetworkQualityChanged() {
    }
}

/*
 * Runs one background speed test for the meter, unless a test task is already held in the meter's
 * speedTestTask field.
 */
package unnamed;

class MeterRunnable implements Runnable {
    final SpeedMeter speedMeter;

    MeterRunnable(SpeedMeter speedMeter) {
        this.speedMeter = speedMeter;
    }

    @Override
    public void run() {
        if (speedMeter.speedTestTask == null) {
            speedMeter.speedTestTask = new SpeedTestTask(this);
            speedMeter.speedTestTask.execute();
        }
    }
}

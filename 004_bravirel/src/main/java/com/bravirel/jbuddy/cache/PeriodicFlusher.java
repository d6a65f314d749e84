/*
 * Background thread that calls flush on its BufferedStore every 30 seconds until it is
 * interrupted.
 */
package com.bravirel.jbuddy.cache;

class PeriodicFlusher extends Thread {
    private final BufferedStore target;

    PeriodicFlusher(BufferedStore target) {
        this.target = target;
    }

    @Override
    public void run() {
        while (true) {
            try {
                sleep(1000 * 30);
            } catch (InterruptedException ex) {
                // An interrupt during the sleep is the only way the loop ends.
                return;
            }

            target.flush();
        }
    }
}

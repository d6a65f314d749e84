package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Job;

/**
 * Shows a job as it goes.
 */
interface JobView {

    void update(Job job);
}

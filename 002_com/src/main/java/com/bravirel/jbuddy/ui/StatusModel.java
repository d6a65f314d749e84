package com.bravirel.jbuddy.ui;

/**
 * The messenger's own status, made at start-up.
 */
class StatusModel {
}

/* Replacement for android-priority-jobqueue's RetryConstraint. */
package com.birbit.android.jobqueue;

public class RetryConstraint {
}

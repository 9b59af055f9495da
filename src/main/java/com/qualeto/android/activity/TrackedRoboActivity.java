package com.qualeto.android.activity;

import roboguice.activity.RoboActivity;

/**
 * Base of every screen. The usage tracking that it stands for is an outside analytics service,
 * which is not rebuilt here, so it adds nothing to RoboActivity.
 */
public class TrackedRoboActivity extends RoboActivity {
}

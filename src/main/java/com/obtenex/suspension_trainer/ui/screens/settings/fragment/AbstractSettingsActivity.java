package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.SettingsContract;

/**
 * Base of the activities that host SettingsFragment (SettingsActivity and WorkoutActivity). The
 * fragment casts its host to this type and injects itself through getSettingsComponent.
 */
public abstract class AbstractSettingsActivity extends ObtenexActivity implements SettingsContract.View {
}

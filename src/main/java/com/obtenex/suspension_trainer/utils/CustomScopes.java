package com.obtenex.suspension_trainer.utils;

import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger scopes of the screen components: each screen component keeps one instance of a scoped
 * binding (its presenter, its CompositeDisposable) for as long as the component lives.
 */
public class CustomScopes {

    /**
     * Each annotation is a distinct scope. Dagger rejects a scoped binding in a component of
     * another scope. Scope annotations are expected to have RUNTIME retention.
     */
    @Scope
    @Retention(RUNTIME)
    public @interface BeatsScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface BottleScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface MainScreenScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface OnboardingScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface PaywallScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface SettingsScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface VoiceSelectionScope {
    }

    @Scope
    @Retention(RUNTIME)
    public @interface WorkoutScreenScope {
    }
}

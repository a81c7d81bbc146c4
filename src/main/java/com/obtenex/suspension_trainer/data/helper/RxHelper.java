package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.IDataManager;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Account calls that first put this device's id on the stored user.
 */
public class RxHelper {

    /**
     * Sets the device id on the stored user, saves it, then logs it in (register when true). The
     * device id is read when subscribed; the caller picks the schedulers.
     */
    public static Observable<UserResponse> getDeviceIdObservable(IDataManager dataManager, boolean register) {
        return Observable.fromCallable(() -> {
            User user = dataManager.getUserData();
            // Unlike registerUser, this always overwrites the device id, even one already set.
            user.setDeviceId(dataManager.getDeviceId());
            dataManager.saveUserData(user);
            return user;
        }).flatMap(user -> register ? dataManager.registerUser(user) : dataManager.loginUser(user));
    }

    /**
     * Registers the stored user (with this device's id when anonymous) on the io scheduler and
     * delivers the answer on the main thread. A successful answer's token is saved before the
     * observer hears of it.
     */
    public static void registerUser(CompositeDisposable compositeDisposable, IDataManager dataManager,
                                    boolean anonymous, DisposableObserver<UserResponse> observer) {
        compositeDisposable.add(Observable.fromCallable(() -> {
            User user = dataManager.getUserData();
            // Only anonymous users get a device id, and an existing one is kept.
            if (anonymous && user.getDeviceId() == null) {
                user.setDeviceId(dataManager.getDeviceId());
                dataManager.saveUserData(user);
            }
            return user;
        }).flatMap(dataManager::registerUser)
                .doOnNext(userResponse -> {
                    if (userResponse.getStatus() == Status.SUCCESS && userResponse.getToken() != null) {
                        dataManager.saveAuthToken(userResponse.getToken());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }
}

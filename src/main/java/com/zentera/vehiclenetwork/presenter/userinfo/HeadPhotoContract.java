/*
 * Declares the single request that uploads the user's head photo.
 */
package com.zentera.vehiclenetwork.presenter.userinfo;

public interface HeadPhotoContract {
    public void uploadHeadPhoto();
}

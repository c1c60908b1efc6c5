/*
 * Lists the car-changing requests a screen can make: deletion, binding and unbinding, attention
 * and its cancellation, and a caller-named operation.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

public interface CarOperationContract {
    void deleteCar(int carId);
    void bindCar(int carId, String scanCode);
    void attentionCar(String attentionCode);
    void cancelAttention(int carId);
    void unbindCar(int carId, String deviceId);
    void operateCar(int carId, String operate);
}

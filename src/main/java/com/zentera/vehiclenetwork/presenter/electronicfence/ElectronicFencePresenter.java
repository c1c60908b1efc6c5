/*
 * Operations a view asks of the electronic-fence presenter: load one device's fences, then add,
 * modify, delete or toggle a single fence by its policy id. Every argument is a string, numbers
 * and coordinates included, and the caller supplies the operation type for each request.
 */
package com.zentera.vehiclenetwork.presenter.electronicfence;

/**
 * 电子围栏
 */
public interface ElectronicFencePresenter {
    void loadFences(String deviceId);

    void deleteFence(String token, String electricPolicyId, String operateType);

    void modifyFence(String token, String electricPolicyId, String echoType, String startTime,
                     String endTime, String policyName, String longitude, String latitude,
                     String raduis, String rangeType, String operateType);

    void addFence(String token, String userId, String deviceId, String echoType, String startTime,
                  String endTime, String policyName, String longitude, String latitude,
                  String raduis, String rangeType, String operateType);

    void changeFenceStatus(String token, String electricPolicyId, String operateType);
}

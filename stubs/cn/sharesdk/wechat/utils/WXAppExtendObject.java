// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject (WeChat's app-data
// payload; not served): the extInfo WXEntryActivity shows.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}

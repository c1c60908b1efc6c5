// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (WeChat's message; not
// served): the media object WXEntryActivity reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}

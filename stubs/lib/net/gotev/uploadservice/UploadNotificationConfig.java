// Stand-in for Android Upload Service's UploadNotificationConfig (the stand-in upload shows no notification).
package net.gotev.uploadservice;

public class UploadNotificationConfig {
}

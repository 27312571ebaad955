/*
 * Wraps HTTPS requests in RxJava 1 Observables that connect only when subscribed, read the body
 * line by line and emit it as one string. The requestUrlWithAction overloads default to decrypting
 * the response and to POST, while get returns plain text. loadAppsForSuggest and loadApps build
 * their URLs on a domain taken from DomainConfig or decrypted through EncryptionUtils, and decrypt
 * the response the same way. Nothing here chooses a thread, so the work runs wherever the
 * subscriber subscribes.
 */
package com.facebook.adx.commons;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;

public class ApiCaller {

    /**
     * Defaults to a decrypted response and the POST method.
     */
    public static Observable<String> requestUrlWithAction(String urlString, String jsonData) {
        return requestUrlWithAction(urlString, jsonData, true);
    }

    public static Observable<String> requestUrlWithAction(String urlString, String jsonData, boolean isEncryption) {
        return requestUrlWithAction(urlString, jsonData, isEncryption , "POST");
    }

    public static Observable<String> requestUrlWithAction(String urlString, String jsonData, boolean isEncryption, String method) {
        // A null body gives a null Observable instead of an error, so callers must check before
        // subscribing.
        if (jsonData == null) {
            return null;
        }
        // Observable.create defers all network work until subscription, so each subscribe sends a
        // new request.
        return Observable.create(subscriber -> {
            try {
                // Stays "" when the status is not 200, so such responses still emit an empty
                // string and complete rather than error.
                String stringResult = "";
                HttpsURLConnection urlConnection = null;
                URL url = new URL(urlString);
                urlConnection = (HttpsURLConnection) url.openConnection();
                // Both connect and read give up after 15000 ms, and the resulting exception
                // reaches onError.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod(method);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // Only POST writes the body; for other methods jsonData is only checked for null.
                if (method.equals("POST")) {
                    OutputStream os = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(jsonData);
                    writer.flush();
                    writer.close();
                    os.close();
                }
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        // readLine drops line breaks, so a body "ab\ncd" becomes "abcd".
                        stringResult += line;
                    }

                    if(isEncryption) {
                        EncryptionUtils encryptor = new EncryptionUtils();
                        // An empty body becomes null under decryption and is emitted as null.
                        stringResult = stringResult.isEmpty() ? null : new String(encryptor.decrypt(stringResult));
                    }
                    in.close();
                }
                urlConnection.disconnect();

                subscriber.onNext(stringResult);
                subscriber.onCompleted();
            } catch (Exception e) {
                LogUtils.logError(e);
                subscriber.onError(e);
            }
        });
    }

    public static Observable<String> get(String urlString) {
        return Observable.create(subscriber -> {
            try {
                HttpsURLConnection urlConnection = null;
                URL url = new URL(urlString);
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setUseCaches(true);
                urlConnection.setDefaultUseCaches(true);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                urlConnection.getInputStream()));
                String inputLine;
                StringBuilder builder = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    builder.append(inputLine);
                }
                in.close();
                String stringResult = builder.toString();
                // An empty body emits nothing and never completes, so the subscriber gets no
                // terminal event.
                if (!TextUtils.isEmpty(stringResult)) {
                    subscriber.onNext(stringResult);
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }

    public static Observable<String> loadAppsForSuggest(String data) {
        return Observable.create(subscriber -> {
            try {
                // data is appended as the raw query string, so the caller must already URL-encode
                // it.
                String urlString = "https://" + DomainConfig.getInstance().getDomainApflyer() + "/v2/?" + data;
                HttpsURLConnection urlConnection = null;
                URL url = new URL(urlString);
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setUseCaches(true);
                urlConnection.setDefaultUseCaches(true);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                urlConnection.getInputStream()));
                String inputLine;
                StringBuilder builder = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    builder.append(inputLine);
                }
                in.close();
                String stringResult = builder.toString();
                if (!TextUtils.isEmpty(stringResult)) {
                    EncryptionUtils encryptor = new EncryptionUtils();
                    // The response text is decrypted before it is emitted.
                    subscriber.onNext(new String(encryptor.decrypt(stringResult)));
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }


    public static Observable<String> loadApps() {
        return Observable.create(subscriber -> {
            try {
                EncryptionUtils encryptor = new EncryptionUtils();
                // The host is held encrypted and turned into the domain by the same
                // EncryptionUtils that later decrypts the response.
                String config = "ba148007326b5d79aead925b2a9f5e38";
                String apkId = "YOUR_API_KEY";
                String domain = new String(encryptor.decrypt(config));
                String os = DeviceUtils.getOsVersion();
                String brand = Build.BRAND;
                // Requests up to 1000 entries from offset 0, tagged with the OS version and device
                // brand.
                String urlString = "https://" + domain + "/v2/apps.php?api_key=" + apkId + "&start=0&per_page=1000&os=" + os + "&brand=" + brand;

                HttpsURLConnection urlConnection = null;
                URL url = new URL(urlString);
                urlConnection = (HttpsURLConnection) url.openConnection();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                urlConnection.getInputStream()));
                String inputLine;
                StringBuilder builder = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    builder.append(inputLine);
                }
                in.close();
                String stringResult = builder.toString();
                if (!TextUtils.isEmpty(stringResult)) {
                    // Reuses the same encryptor that decrypted the domain to decrypt the body.
                    subscriber.onNext(new String(encryptor.decrypt(stringResult)));
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }


}

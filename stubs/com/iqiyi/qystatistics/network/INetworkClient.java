// Replacement for the statistics SDK's HTTP client interface: a GET, and a POST of a text body.
package com.iqiyi.qystatistics.network;

public interface INetworkClient {
    NetworkResponse sendGet(String url);

    NetworkResponse sendPost(String url, String body);
}

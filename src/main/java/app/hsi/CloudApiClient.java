/*
 * Builds, in the constructor, a Retrofit client with a Gson converter on an OkHttp client whose
 * connect, read and write timeouts are each three seconds, and creates the ServiceApi proxy from
 * it.
 */
package app.hsi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class CloudApiClient implements CloudApi {
  private ServiceApi service;

  private OkHttpClient httpClient;

  private String baseUrl = "https://api.example/";

  public CloudApiClient() {
    initClient();
  }

  private void initClient() {
    Retrofit.Builder builder = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create());

    httpClient = new OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .writeTimeout(3, TimeUnit.SECONDS)
        .build();

    // The OkHttp client must be attached before build(); otherwise Retrofit creates its own client
    // without these timeouts.
    builder.client(httpClient);
    Retrofit retrofit = builder.build();
    service = retrofit.create(ServiceApi.class);
  }

  private interface ServiceApi {
  }
}

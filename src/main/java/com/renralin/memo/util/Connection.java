/*
 * Builds an Ion HTTP client whose TLS checks accept the certificate bundled as a raw resource: the
 * certificate is parsed, placed in an in-memory key store, turned into trust managers and a TLS
 * context, and both are set on an Ion instance named after the app package. Any failure along the
 * way falls back to the default Ion instance.
 */
package com.renralin.memo.util;

import android.content.Context;

import com.renralin.memo.R;
import com.koushikdutta.ion.Ion;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Connection {

    public Ion certificate(Context context){

        try {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream caInput = context.getResources().openRawResource(R.raw.ememo_ais_co_th);
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                // Closes the resource stream even when parsing throws.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // A key store must be loaded before entries can be added; null input creates an empty
            // one.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);


            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);


            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null randomness uses the
            // default source.
            sslContext.init(null, tmf.getTrustManagers(), null);

            // Ion instance that trusts the bundled certificate
            Ion ion = Ion.getInstance(context, context.getPackageName());

            ion.getHttpClient().getSSLSocketMiddleware().setTrustManagers(tmf.getTrustManagers());
            ion.getHttpClient().getSSLSocketMiddleware().setSSLContext(sslContext);

            return ion;
        }catch (Exception e){
            return Ion.getDefault(context);
        }

    }
}

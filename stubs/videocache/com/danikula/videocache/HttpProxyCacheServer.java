// Replacement for the video-cache library (com.danikula:videocache), which no registry serves here:
// a proxy on 127.0.0.1 that fetches each original URL once into the cache directory and answers
// every request for it from that file.
package com.danikula.videocache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("The video cache proxy can't listen", e);
        }
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptRequests();
            }
        }, "video-cache-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * The address on this proxy that serves the given original URL.
     */
    public String getProxyUrl(String url) {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + encode(url);
    }

    private void acceptRequests() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }).start();
        }
    }

    private void serve(Socket socket) {
        try {
            String requestLine = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
            String url = URLDecoder.decode(requestLine.split(" ")[1].substring(1), "UTF-8");
            File file = new File(cacheRoot, encode(url));
            OutputStream out = socket.getOutputStream();
            // The reply waits until the whole file is cached and ignores Range headers, always
            // answering 200 with the full body, while the library streams during caching, serves
            // partial content and evicts old files by size.
            if (!fetch(url, file)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
            } else {
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken request or connection ends this exchange only
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Downloads the original into the cache once; true when the file is there.
     */
    private synchronized boolean fetch(String url, File file) {
        if (file.exists()) {
            return true;
        }
        cacheRoot.mkdirs();
        File part = new File(file.getPath() + ".download");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            }
            return part.renameTo(file);
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private static String encode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private File cacheRoot;

        /**
         * The context is ignored in this stub, so without cacheDirectory the cache root stays
         * null, whereas the library's Builder derives a default cache directory from the context.
         */
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}

/*
 * Used as OkHttp's Dns. Each lookup runs the platform resolver on a new daemon thread and waits on
 * a FutureTask for at most timeout milliseconds. Any failure, including a timeout, an interrupt or
 * a resolver error, is thrown again as UnknownHostException with the original exception as its
 * cause.
 */
package com.dradafen.radar.iot.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * Name lookup with a time limit: a lookup that takes longer than the given milliseconds fails
 * with UnknownHostException instead of blocking the request.
 */
public class XDns implements Dns {

    private final long timeout;

    public XDns(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            FutureTask<List<InetAddress>> task = new FutureTask<>(new Callable<List<InetAddress>>() {
                @Override
                public List<InetAddress> call() throws Exception {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                }
            });
            Thread thread = new Thread(task, "XDns");
            // Daemon, so a lookup still blocked after the timeout does not keep the process alive;
            // that thread is not stopped and runs until the resolver returns.
            thread.setDaemon(true);
            thread.start();
            // For example, with a timeout of 5000 and a resolver that needs 8 s, get throws
            // TimeoutException at 5 s and the caller gets UnknownHostException.
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            // Keeping the cause lets logs tell a timeout apart from a real resolution failure.
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}

package com.dalremex.kojicam;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;

import configserver.ConfigServer;

/** Serves the stub config document on 127.0.0.1 and points the app's config URL at it. */
public abstract class ServedConfig {
    private static ConfigServer server;

    @BeforeClass public static void serveConfig() throws Exception {
        server = ConfigServer.start(new File("stubs/config/app.json"));
        System.setProperty("config.url", server.url());
    }

    @AfterClass public static void stopServer() {
        server.stop();
    }
}

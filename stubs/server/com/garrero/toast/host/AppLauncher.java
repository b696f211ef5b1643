// Stands in for the device that hosts the app: the start command. It starts the API server, then
// launches the app on a Device (Robolectric), prints the screen it settles on with its texts and
// writes a picture of it to target/. Run: mvn -q test -Dtest=AppLauncher -Dlocation=grant|deny
// [-Dposition=lat,lng] (the device's last known position; none by default).
package com.garrero.toast.host;

import android.app.Activity;

import com.garrero.toast.R;
import com.garrero.toast.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        try {
            Device device = new Device(!"deny".equals(System.getProperty("location")));
            String position = System.getProperty("position");
            if (position != null) {
                String[] latLng = position.split(",");
                device.setPosition(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
            }
            Activity screen = device.launch();
            if (screen == null) {
                System.out.println("The app has ended.");
                return;
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : device.texts()) System.out.println("  " + text);
            File picture = new File("target", screen.getClass().getSimpleName() + ".png");
            device.picture(picture.getPath());
            System.out.println("Picture: " + picture.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}

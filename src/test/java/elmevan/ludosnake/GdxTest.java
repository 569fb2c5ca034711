/*
 * Each test's @Before sets up headless libGDX. Graphics, GL, files, audio, preferences and the
 * application are built once per JVM and kept in Gdx's statics. Preferences, the posted queue, the
 * back flag and a new Input and Net are reset for every test. The mocks read the static fields at
 * call time, so tests steer them by assigning listener and backPressed, and they use processor to
 * reach the screen's input. The helpers tap in stage coordinates, find buttons and dialogs, and
 * take runnables the code posted.
 */
package elmevan.ludosnake;

import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Headless libGDX for the tests: a 540 x 960 screen, a Mockito GL20, silent audio, the assets from
 * the class path, preferences in a temporary folder, runnables posted to the render thread kept in
 * posted, and an Input that keeps its processor and reports BACK when backPressed is set.
 */
public abstract class GdxTest {

    static final int WIDTH = 540, HEIGHT = 960;
    static ApplicationListener listener;
    static boolean backPressed;
    static InputProcessor processor;
    static Preferences prefs;
    static File prefsFile;
    /**
     * A thread-safe list, because takePosted polls it while runnables may be posted from another
     * thread.
     */
    static final List<Runnable> posted = new CopyOnWriteArrayList<>();

    @Before
    public void startGdx() throws IOException {
        // Gdx.gl stays set across tests, so this setup runs once and later tests only reset.
        if (Gdx.gl == null) {
            GdxNativesLoader.load();
            GL20 gl = mock(GL20.class);
            // Shader and program status queries write 1 into the buffer's first slot for compile
            // and link status, and 0 for any other query.
            doAnswer(inv -> status(inv.getArgument(1), inv.getArgument(2))).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
            doAnswer(inv -> status(inv.getArgument(1), inv.getArgument(2))).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
            // Mockito's int default is 0; these return handle 1 for every created shader, program
            // and texture instead.
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            when(gl.glGenTexture()).thenReturn(1);
            Gdx.gl = Gdx.gl20 = gl;
            Gdx.graphics = new MockGraphics() {
                public int getWidth() { return WIDTH; }
                public int getHeight() { return HEIGHT; }
                public float getDeltaTime() { return 1 / 60f; }
            };
            Gdx.files = new HeadlessFiles();
            Gdx.audio = new MockAudio();
            File dir = Files.createTempDirectory("prefs").toFile();
            prefsFile = new File(dir, "SnakeLadderPrefs");
            prefs = new HeadlessPreferences(new FileHandle(prefsFile));
            Application app = mock(Application.class);
            // Only this name answers; any other preferences name gets Mockito's null.
            when(app.getPreferences("SnakeLadderPrefs")).thenReturn(prefs);
            // Answered at call time, so reassigning listener in a test takes effect without
            // rebuilding the mock.
            when(app.getApplicationListener()).thenAnswer(inv -> listener);
            when(app.getType()).thenReturn(Application.ApplicationType.HeadlessDesktop);
            // Runnables are only queued here, never run; a test runs them itself after takePosted.
            doAnswer(inv -> posted.add(inv.getArgument(0))).when(app).postRunnable(any());
            Gdx.app = app;
        }
        // Flushing the cleared preferences empties the file too, so stored() starts empty in every
        // test.
        prefs.clear();
        prefs.flush();
        backPressed = false;
        posted.clear();
        processor = null;
        Input input = mock(Input.class);
        // Keeps whatever the screen sets as input processor, so tap can send it touches.
        doAnswer(inv -> processor = inv.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(inv -> processor);
        // Every other key falls back to Mockito's false.
        when(input.isKeyPressed(Input.Keys.BACK)).thenAnswer(inv -> backPressed);
        Gdx.input = input;
        Gdx.net = mock(Net.class);
    }

    private static Object status(int pname, IntBuffer out) {
        out.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
        return null;
    }

    /** Waits up to 1.5 s for a runnable posted to the render thread and takes it, not yet run. */
    static Runnable takePosted() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (posted.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertFalse(posted.isEmpty());
        // When several were posted, the oldest comes first.
        return posted.remove(0);
    }

    /** How many actors named quitDialog the stage holds. */
    static int quitDialogs(Stage stage) {
        int dialogs = 0;
        // Only the stage root's direct children are counted.
        for (Actor actor : stage.getActors()) if ("quitDialog".equals(actor.getName())) dialogs++;
        return dialogs;
    }

    /** The preferences as they are on storage, read anew from the file. */
    static Preferences stored() {
        return new HeadlessPreferences(new FileHandle(prefsFile));
    }

    /** A touch down and up at stage coordinates (y up), as a player's tap. */
    static void tap(float x, float y) {
        // Screen y runs down, so a stage point at y = 100 is touched at 960 - 100 = 860; pointer
        // and button are 0.
        processor.touchDown((int) x, (int) (HEIGHT - y), 0, 0);
        processor.touchUp((int) x, (int) (HEIGHT - y), 0, 0);
    }

    /** Taps the middle of the stage's text button that shows text. */
    static void tapButton(Stage stage, String text) {
        TextButton button = button(stage.getRoot(), text);
        tap(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    /**
     * Searches only the group's direct children and returns null when no button shows the text, so
     * tapButton then throws.
     */
    static TextButton button(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
                return (TextButton) actor;
            }
        }
        return null;
    }
}

/*
 * Runs a small dance-sequence game on a 128-pixel-wide canvas: it plays a step sequence, lets the
 * player type it back as digits, replays both side by side and scores the matches. A background
 * thread repaints about every 100 ms. Each paint advances a shared back-and-forth animation
 * counter, then dispatches on screenState (and subState for game screens) to one draw method, and
 * several draw methods also switch state when their frame counters run out. Key presses dispatch
 * on the same state fields to handler methods that move cursors, toggle sound, change screens and
 * fill the entered-step array. Images are cached in static fields, loaded per state by
 * loadImagesForState and dropped by releaseImages; MIDI players are built on demand, and a bitmap
 * font renders wrapped text.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class DanceCanvas extends GameCanvas implements Tickable, Runnable
{

	/**
	 * Last animation index given to each side's track; advanceLeftStep and advanceRightStep pass
	 * it back in to restart the same animation when it reaches its final frame.
	 */
	private int leftStep, rightStep;
	/**
	 * Upper bound checked by setInstructionStep; larger indexes are only logged and the
	 * instruction track keeps its current animation.
	 */
	private int maxStep = 8;
	public byte phase;
	RecordStore recordStore = null;
	/**
	 * Set to true when play is left through the back key or hideNotify. While true the menu shows
	 * the extra "Resume" row at cursor 0 and cursor wrapping includes 0; game over, Start and the
	 * completed screen clear it.
	 */
	static boolean returnedToMenu = false;
	
	static Image cachedImage1 = null;
	static Image cachedImage2 = null;
	static Image cachedImage3 = null;
	static Image cachedImage4 = null;
	static Image cachedImage5 = null;
	static Image cachedImage6 = null;

	DanceMaster midlet;
	Thread gameThread;
	Font font;

	String menuItems[] =
	{ "Resume", "Start", "Options", "Instructions", "About", "Exit" };

	String soundOptionItems[] =
	{ "Play Sound", "ON", "OFF", "Select", "Menu", "Back", "Change", "Start", "Next", "Course ", "Time: ", "Game Over" };
	/**
	 * Screen selector read by paint and keyPressed: 0 logo, 1 splash, 2 text banner, 4 main menu,
	 * 5 game screens, 6 sound options, 7 about, 8 instructions, 9 first sound prompt. Values with
	 * no case are drawn as a plain white screen and ignore keys.
	 */
	short screenState = 0;
	/**
	 * Game screen selector used only while screenState is 5: 0 shows the course number, 2 is play,
	 * 3 game over, 4 course passed with score, 5 all courses complete.
	 */
	static int subState = 0;
	static boolean soundOn = false;
	/**
	 * Index of the highlighted menu entry, matching menuItems; 0 (Resume) is only reachable while
	 * returnedToMenu is true.
	 */
	static int menuCursor = 1;
	/**
	 * Course 1-10; startCourse maps it to totalSteps and stepCode, and passing a course below 10
	 * adds one.
	 */
	static int courseNumber = 1;
	static boolean instructionFlag = false;
	public boolean gameStarted = false;
	public boolean bonusUnlocked = false;
	static Image logoEffect;
	static Image companyLogo;
	static Image splashImage;
	static Image bgFrame1 = null;
	static Image bgFrame2 = null;
	static Image bgFrame3 = null;
	static Image bgFrame4 = null;
	static Image bgFrame5 = null;
	static Image arrowImage = null;
	static Image gameOverImage = null;
	static Image enterImage = null;
	static Image showDanceImage = null;
	static Image menuImage = null;
	static Image buttonsImage = null;
	static Image yesNoImage = null;
	static Image gameCompleteImage = null;
	static Image mpImage = null;
	static Image levelImage = null;
	static Image numImage = null;
	/**
	 * Play-phase flags shared by drawGamePlay and handlePlayKey: stepAdvancing means the demo was
	 * started, stepsEntryOpen means digit entry is active, stepsChecking means the comparison
	 * replay runs, and stepsRunning means background music should play.
	 */
	static boolean stepAdvancing = false;
	static boolean stepsEntryOpen = false;
	static boolean stepsChecking = false;
	static boolean stepsRunning = false;
	/**
	 * Direction of animFrame; paint flips it at the ends 4 and 0.
	 */
	static boolean animUp = true;
	/**
	 * Both arrays hold 41 slots, one per character of stepCode; only the first totalSteps slots
	 * belong to the current course.
	 */
	static int expectedSteps[] = new int[41];
	static short enteredSteps[] = new short[41];
	/**
	 * matchIndex is the next slot compared during the replay; correctCount counts equal slots;
	 * totalSteps is the course length from startCourse.
	 */
	static short matchIndex = 0;
	static short enteredCount = 0;
	static short correctCount = 0;
	static short totalSteps = 0;
	/**
	 * Cancels out in the score formula, so the score is 100 * correctCount / totalSteps in integer
	 * division: 8 correct of 10 gives 8*20*100/(20*10) = 16000/200 = 80.
	 */
	static short stepScale = 20;
	static short instructionIndex = 0;
	static int scorePercent;
	/**
	 * Bounces 0,1,2,3,4,4,3,2,1,0,0,1... one step per paint, and the draw methods use it modulo 5
	 * to pick one of five background frames.
	 */
	static int animFrame = 0;
	static int instructionAnim = 0;
	static int screenHeight = 160;
	/**
	 * Counts paints of the course-number screen; at 20 the game moves to play, and it is zeroed on
	 * each move so the count restarts.
	 */
	private static int frameCounter = 0;
	public StepTrack leftTrack, instructionTrack, rightTrack, scoreTrack;
	private DanceSequence danceData, scoreData;
	int stateTimer;
	int logoX;
	int levelNumber;
	int idleTicks = 0;
	int pendingTicks = 0;
	int loopCounter = 0;
	boolean canSkip = true;
	boolean canPause = true;
	int stepCounter = 0;
	short hudOffset = 0;
	int scrollX = 0;
	int scrollY = 0;
	int scrollY2 = 0;
	short pressedKey = 0;
	boolean keyHeld = false;
	boolean autoPlay = true;
	public String statusText = "";
	int delayA = 0;
	int delayB = 0;
	/**
	 * Decimal digits of the number drawNumber is drawing, least significant first; ten slots cover
	 * every non-negative int.
	 */
	int[] digitBuffer = new int[10];
	int shakeX = 0;
	int shakeY = 0;
	/**
	 * Read through getCameraX and getCameraY; drawGamePlay sets cameraX to 64 for the single demo
	 * track and to 32 or 96 just before painting the left or right track during the replay.
	 */
	int cameraX = 32;
	int cameraY = 132;

	/**
	 * Set when a track's animation reaches its last frame; the matching advance method then moves
	 * to the next step and clears it.
	 */
	boolean stepAdvance = false;
	boolean stepAdvanceRight = false;
	boolean stepAdvanceInstr = false;
	/**
	 * Current slot of each replayed sequence; -1 means no step has been shown yet, so the first
	 * advance lands on slot 0.
	 */
	int leftStepIndex = -1;
	int rightStepIndex = -1;
	/**
	 * One stream and player pair per sound; playSound rebuilds a pair when either half is null,
	 * and stopSound closes both and nulls the stream so the next play rebuilds it.
	 */
	InputStream levelCompleteStream;
	Player levelCompletePlayer;
	InputStream gameOverStream;
	Player gameOverPlayer;
	InputStream upDownStream;
	Player upDownPlayer;
	InputStream bgStream;
	Player bgPlayer;
	
	String lastMessage = null;
	/**
	 * Scroll position changed by the about-screen keys; it only grows while scrollLimit exceeds
	 * screenHeight.
	 */
	int scrollOffset = 0;
	int scrollLimit;
	
	
    static int menuY = 35;
    static int menuSpacing = 0;
    static int topLineX = 0;
    /**
     * Positions of the four scrolling decoration lines around the menu; drawMenu moves them by
     * scrollSpeed each frame and wraps them back once they pass 400 or -400.
     */
    static int bottomLineX = 128;
    static int leftLineY = 0;
    static int rightLineY = 160;
    static int scrollSpeed ;
    Random random = new Random();
    static String stepCode = null;
    /**
     * Index 0 is the general hint and indexes 1-9 each pair with step animation index - 1, so
     * instructionIndex 0-9 covers the whole array.
     */
    static final String instructionTexts[] =
    {
      	"Follow the sequence of dance. Click LEFT / RIGHT arrow keys for Next Instruction",
    	"For This step Press 0",
    	"For This step Press 1",
    	"For This step Press 2",
    	"For This step Press 3",
    	"For This step Press 4",
    	"For This step Press 5",
    	"For This step Press 6",
    	"For This step Press 7",
    	"For This step Press 8"      
    }; 
  
   
    boolean textDone = false;

    /**
     * Bitmap font tables filled by loadFont: per glyph its character, its pixel width and its x
     * offset in the single-row strip image fontImage.
     */
    private int fontHeight;
    private char fontChars[];
    private byte fontWidths[];
    private int fontOffsets[];
    public Image fontImage = null;
    int textFirstLine = 0;
    int textLastLine = 0;
    int lineCount;
    int linesPerPage;
    int textScroll = 0;
    /**
     * Highest line count seen by drawWrappedText since the last resetTextState; the instruction
     * paging stops once the window passes it.
     */
    static int maxLineCount;
    private boolean textScrolling = false;

     
    public DanceCanvas(DanceMaster midlet)
    {
	// Passing false keeps key events flowing to keyPressed instead of suppressing them for
	// getKeyStates polling.
	super(false);
	this.setFullScreenMode(true);
	this.midlet = midlet;
	screenState = 0;
	// Sets the text window before any text is drawn.
	resetTextState();
	try
	{

	    // The font tables must exist before the thread's first paint calls drawWrappedText; any
	    // failure here is only logged, so the thread still starts.
	    loadFont("/f.bin");

	    if (fontImage == null)
	    {
		fontImage = Image.createImage("/f.png");
	    }

	    if (bgFrame1 == null)
	    {
		bgFrame1 = loadImage("/game_bg1.png");
	    }
	} catch (Exception e)
	{
	    System.out.println("Err in reading " + e.toString());
	}
	// Started last, after every field above is set, because run begins repainting at once.
	gameThread = new Thread(this);
	gameThread.start();
    }

    /**
     * Called by the platform when the canvas leaves the screen. Sounds stop first; then, during
     * play outside digit entry, it leaves for the menu exactly like the back key in handlePlayKey.
     * Because returnedToMenu is set to true before the final check, the cursor ends on Resume (0)
     * in that case; during digit entry only the cursor is changed and play stays on screen.
     */
    public void hideNotify()
    {
	if (soundOn)
	{
	    stopSound(8);
	    stopSound(7);
	    stopSound(4);
	    stopSound(3);

	}

	if (screenState == 5 && subState == 2) //if Game is Playing
	{

	    if (!stepsEntryOpen)
	    {
		if (soundOn)
		{
		    stopSound(8);
		    stopSound(7);
		    stopSound(4);
		    stopSound(3);
		}
		stepAdvancing = false;
		stepAdvance = false;
		stepAdvanceRight = false;
		screenState = 4;
		if (returnedToMenu)
		{
		    menuCursor = 0;
		} else
		{
		    menuCursor = 1;
		}
		returnedToMenu = true;
		releaseImages();
		loadImagesForState();
		// Cleared after the reload so the course-number screen loads the digit strip again when
		// play resumes.
		numImage = null;

	    }
	    if (returnedToMenu)
	    {
		menuCursor = 0;
	    } else
	    {
		menuCursor = 1;
	    }
	}
    }

    /**
     * Loads the shared dance data once and builds the tracks. The left, right and instruction
     * tracks all read danceData, so if the load throws, the error is printed and the tracks are
     * built with whatever danceData then holds. Both visible tracks start on animation 0.
     */
    public void initTracks()
    {
	try
	{
	    this.danceData = ResourceLoader.load("/dance.anu", true, GameSettings.getDefault());
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}
	leftTrack = new TrackPlayer(danceData, this);
	rightTrack = new TrackPlayer(danceData, this);
	instructionTrack = new TrackPlayer(danceData, this);
	scoreTrack = new TrackPlayer(scoreData, this);
	this.setLeftStep(0);
	this.setRightStep(0);
    }

    /**
     * The left track runs with direction 1 while the right and instruction tracks use -1.
     */
    public void setLeftStep(int step)
    {
	leftTrack.setAnimation(step);
	leftTrack.setDirection(1);
	this.leftStep = step;
    }

    public void setRightStep(int step)
    {
	rightTrack.setAnimation(step);
	rightTrack.setDirection(-1);
	this.rightStep = step;
    }
    /**
     * Indexes above maxStep are only logged and the instruction track keeps its current animation.
     */
    public void setInstructionStep(int step)
    {
	if (step <= maxStep)
	{
	    instructionTrack.setAnimation(step);
	    instructionTrack.setDirection(-1);
	} else
	{
	    System.out.println("In the Else Steps");
	}

    }

    public static void log(String s)
    {
	System.out.println(s);
    }

    /**
     * Repaints about ten times a second for the life of the app. A failing repaint is ignored and
     * the loop continues, but any exception from sleep, such as an interrupt, logs and ends the
     * thread, which stops all further redraws and the state timers that depend on them.
     */
    public void run()
    {
	while (true)
	{
	    try
	    {
		try
		{
		    repaint();
		} catch (Exception e)
		{
		}

		Thread.sleep(100);

	    } catch (Exception e)
	    {
		log("Error in Run method : " + e.toString());
		return;
	    }
	}
    }

    /**
     * Required by Tickable; all timing is driven by paint instead.
     */
    public void tick()
    {
    }

    /**
     * Loads only the images the current screen needs and that are still null, so paint and key
     * handlers can call it every frame at little cost. State changes usually call releaseImages
     * first and then this, which swaps the cached set; the shared button and YesNo strips are
     * loaded for every state.
     */
    void loadImagesForState()
    {
	switch (screenState)
	{
	case 0:
	    break;
	case 1:
	    break;
	case 2:
	    break;
	case 3:
	    break;
	case 4:
	    if (menuImage == null)
	    {
		menuImage = loadImage("/menu.png");
	    }
	    
	    break;
	case 5: //game screens

	    {
		switch (subState)
		{
		case 0: //level Selection

		{
		    if (bgFrame1 == null)
		    {
			bgFrame1 = loadImage("/game_bg1.png");
		    }
		    if (levelImage == null)
		    {
			levelImage = loadImage("/level.png");

		    }
		    if (numImage == null)
		    {
			numImage = loadImage("/num.png");
		    }

		}
		break;
		case 1:

		    break;
		case 2: //Game Play
		{
		    if (mpImage == null)
		    {
			mpImage = loadImage("/mp.png");
		    }
		    if (enterImage == null)
		    {
			enterImage = loadImage("/enter.png");
		    }
		    log("In the Loading STATTE....");
		    if (bgFrame1 == null)
		    {
			bgFrame1 = loadImage("/game_bg1.png");
		    }
		    if (bgFrame2 == null)
		    {
			bgFrame2 = loadImage("/game_bg2.png");
		    }
		    if (bgFrame3 == null)
		    {
			bgFrame3 = loadImage("/game_bg3.png");
		    }
		    if (bgFrame4 == null)
		    {
			bgFrame4 = loadImage("/game_bg4.png");
		    }
		    if (bgFrame5 == null)
		    {
			bgFrame5 = loadImage("/game_bg5.png");
		    }
		    if (showDanceImage == null)
		    {
				showDanceImage = loadImage("/showdance.png");
		    }
		    if (gameCompleteImage == null)
		    {
				gameCompleteImage= loadImage("/gameComplete.png");
		    }
		}

		break;
		case 3: //Score Screen(Game Over)
		case 4:
		case 5:
		    if (bgFrame1 == null)
		    {
			bgFrame1 = loadImage("/game_bg1.png");
		    }
		    if (gameOverImage == null)
		    {
				gameOverImage = loadImage("/gameOver.png");
		    }
		    if (gameCompleteImage == null)
		    {
				gameCompleteImage = loadImage("/gameComplete.png");
		    }
		    if (levelImage == null)
		    {
				levelImage = loadImage("/level.png");
		    }
		    if (numImage == null)
		    {
				numImage = loadImage("/num.png");
		    }
		    break;
		}
	    }
	    break;
	case 6: //sound screen
	case 7:
	case 9:
	    if (bgFrame1 == null)
	    {
			bgFrame1 = loadImage("/game_bg1.png");
	    }
	    if (bgFrame2 == null)
	    {
			bgFrame2 = loadImage("/game_bg2.png");
	    }
	    if (bgFrame3 == null)
	    {
			bgFrame3 = loadImage("/game_bg3.png");
	    }
	    if (bgFrame4 == null)
	    {
	    	bgFrame4 = loadImage("/game_bg4.png");
	    }
	    if (bgFrame5 == null)
	    {
	    	bgFrame5 = loadImage("/game_bg5.png");
	    }
	    break;
	case 8:
	    if (arrowImage == null)
	    {
			arrowImage = loadImage("/arrow.png");
	    }
	    if (bgFrame1 == null)
	    {
			bgFrame1 = loadImage("/game_bg1.png");
	    }
	    if (bgFrame2 == null)
	    {
			bgFrame2 = loadImage("/game_bg2.png");
	    }
	    if (bgFrame3 == null)
	    {
			bgFrame3 = loadImage("/game_bg3.png");
	    }
	    if (bgFrame4 == null)
	    {
	    	bgFrame4 = loadImage("/game_bg4.png");
	    }
	    if (bgFrame5 == null)
	    {
	    	bgFrame5 = loadImage("/game_bg5.png");
	    }
	    break;
	default:
	    break;
	}
	if (buttonsImage == null)
	{
	    buttonsImage = loadImage("/buttons.png");
	}
	if (yesNoImage == null)
	{
	    yesNoImage = loadImage("/YesNo.png");
	}
    }

    /**
     * Returns null after logging when the resource is missing or unreadable, so callers see a null
     * image rather than an exception.
     */
    Image loadImage(String imgPath)
    {
	Image out = null;

	try
	{
	    out = Image.createImage(imgPath);
	} catch (Exception e)
	{
	    log("Error in Create Image" + imgPath + " " + e.toString());
	}
	return out;
    }

    void drawBackground(Graphics g)
    {
	// Clears the whole 128-pixel-wide screen to white so nothing from the previous frame remains
	// behind screens that do not cover every pixel.
	g.setColor(0xffffff);
	g.fillRect(0, 0, 128, screenHeight);
    }

    /**
     * Drops the largest per-screen images so their memory can be reclaimed; images not listed
     * here, such as levelImage, numImage, mpImage and buttonsImage, stay cached across screen
     * changes.
     */
    void releaseImages()
    {
	companyLogo = null;
	splashImage = null;
	splashImage = null;
	bgFrame1 = null;
	bgFrame2 = null;
	bgFrame3 = null;
	bgFrame4 = null;
	bgFrame5 = null;
	enterImage = null;
	menuImage = null;

    }

    public void paint(Graphics g)
    {
	// Resets any clip left by drawImageRegion or the text code on the previous frame.
	g.setClip(0, 0, 128, screenHeight);
	drawBackground(g);

	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
		Font.SIZE_SMALL);
	g.setFont(font);
	// Advances animFrame once per paint. Starting from 3 and rising: 4, then 4 again while the
	// direction flips, then 3, 2, 1, 0, 0, 1, so each end value is shown for two frames.
	if (animUp)
	{
	    if (animFrame == 4)
	    {
		animUp = false;
	    } else
	    {
		animFrame = animFrame + 1;
	    }
	} else
	{
	    if (animFrame == 0)
	    {
		animUp = true;
	    } else
	    {
		animFrame = animFrame - 1;
	    }

	}
    
    switch (screenState){
	case 0:
		drawLogo(g);
		break;

	case 1:
		drawSplash(g);
		break;

	case 2:
		drawPoweredBy(g);
		break;
		
	case 4: //Main Menu
	drawMenu(g);
	break;

case 5: //game screens
{	
	
	switch (subState)
	{
	case 0: //level Selection
	    drawLevelSelect(g);
	    break;
	case 2: //Game Play
	    drawGamePlay(g);
	    break;

	case 3: //Score Screen(Game Over)
	    drawGameOver(g);
	    break;
	case 4:
	    drawGameScore(g);
	    break;
	case 5:
	    drawGameComplete(g);
	    break;
	}
	break;
}

case 6: //sound screen
	// The options and prompt screens reload their background frames every paint because entering
	// them does not always go through a releaseImages and loadImagesForState pair.
	loadImagesForState();
	drawSoundOption(g);
	break;

case 7: //About screen
	drawCredits(g);
	break;

case 8: //Instructions& help screen
	drawInstructions(g);
	break;

case 9: //Sound Screen3
	loadImagesForState();
	drawSoundPrompt(g);
	break;
}
}

    /**
     * Draws the about screen: an animated background, four centered text lines starting at y 12
     * and spaced 20 apart (the last two pushed a further 10 and 20 down), and the button in the
     * lower right. Any exception is passed to the midlet's error handler and printed.
     */
    void drawCredits(Graphics g)
    {
	  
	try
	{
	    if (animFrame % 5 == 0)
	    {
		g.drawImage(bgFrame1, 0, 0, 0);
	    }
	    if (animFrame % 5 == 1)
	    {
		g.drawImage(bgFrame2, 0, 0, 0);
	    }
	    if (animFrame % 5 == 2)
	    {
		g.drawImage(bgFrame3, 0, 0, 0);
	    }
	    if (animFrame % 5 == 3)
	    {
		g.drawImage(bgFrame4, 0, 0, 0);
	    }
	    if (animFrame % 5 == 4)
	    {
		g.drawImage(bgFrame5, 0, 0, 0);
	    }
	    
	    int item, line, baseY = 12;
	    for (item = 1, line = baseY; item <= 4; item++, line += 20)
	    {
		switch (item)
		{
		case 1:
		    drawWrappedText("DanceMaster", g, 0, (128 - font.stringWidth("Dance Master")) / 2, line);
		    break;
		case 2:
		    drawWrappedText("Version: 1.0.0", g, 0, (128 - font.stringWidth("Version: 1.0")) / 2, line);
		    break;
		case 3:
			drawWrappedText("Developed by:", g, 0, (128 - font.stringWidth("Developed by:")) / 2, line+10);
		    break;
		case 4:
		    drawWrappedText("Example Games Co.", g, 0, (128 - font.stringWidth("Sample Works Inc.")) / 2, line + 20);
		    break;
		}
	    }
	    drawButton(10, g);
	} catch (Exception ex)
	{

	    midlet.handleError();
	    ex.printStackTrace();
	}

    }

    /**
     * Shows the logo centered on a black screen over a colored box. logoX is only a frame counter
     * here: it starts at the centered x and gains 10 each paint until it reaches that x plus twice
     * the logo width. For a 60-pixel logo it runs from 34 to 154, which takes 12 frames, and then
     * the splash screen takes over.
     */
    void drawLogo(Graphics g)
    {
	if (companyLogo == null)
	{
	    companyLogo = loadImage("/companyLogo.png");
	}
	if (logoEffect == null)
	{
	    logoEffect = loadImage("/logoEffect.png");
	    logoX = (128 - companyLogo.getWidth()) / 2;
	}

	g.setColor(0x000000);
	g.fillRect(0, 0, 128, screenHeight);
	g.setColor(0x0265a9);
	g.fillRect((128 - companyLogo.getWidth()) / 2,
		(screenHeight - companyLogo.getHeight()) / 2, companyLogo.getWidth(),
		companyLogo.getHeight());
	if (logoX < (((128 - companyLogo.getWidth()) / 2)
		+ (companyLogo.getWidth() * 2)))
	{
		logoX = logoX + 10;
	}
	g.drawImage(companyLogo, (128 - companyLogo.getWidth()) / 2,
		(screenHeight - companyLogo.getHeight()) / 2, 0);
	if (logoX >= (((128 - companyLogo.getWidth()) / 2)
		+ (companyLogo.getWidth() * 2)))
	{

	    stateTimer = 0;
	    screenState = 1; // Splash
	    companyLogo = null;
	    logoEffect = null;

	}
    }

    /**
     * Clears every background and logo image on each frame, shows the splash for 15 paints (about
     * 1.5 s with the 100 ms repaint loop), then moves to the sound prompt and loads its images.
     */
    void drawSplash(Graphics g)
    {
	companyLogo = null;
	logoEffect = null;
	bgFrame5 = null;
	bgFrame4 = null;
	bgFrame3 = null;
	bgFrame2 = null;
	bgFrame1 = null;

	if (splashImage == null)
	{
	    splashImage = loadImage("/splash.png");
	}
	g.drawImage(splashImage, 0, 0, 0);
	stateTimer++;
	if (stateTimer >= 15)
	{
	    stateTimer = 0;
	    screenState = 9; //Sound Prompt
	    releaseImages();
	    loadImagesForState();
	    splashImage = null;
	}

    }

    /**
     * Draws a red text banner on black for 15 paints, then goes to the main menu with its images
     * loaded.
     */
    void drawPoweredBy(Graphics g)
    {
	g.setColor(0, 0, 0);
	g.fillRect(0, 0, 128, screenHeight);
	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
		Font.SIZE_LARGE);
	g.setFont(font);
	g.setColor(255, 0, 0);
	g.drawString("powered by EGC", 30, 80, 0);
	stateTimer++;
	if (stateTimer >= 15)
	{
	    stateTimer = 0;
	    screenState = 4; //Main Menu
	    releaseImages();
	    loadImagesForState();
	    splashImage = null;
	}
    }

    /**
     * Shows "level" from the top half of levelImage next to the course number, with the
     * course-complete music on. Clearing the three phase flags here makes every course start at
     * the demo prompt. After 20 paints it switches to play and swaps in the play images.
     */
    void drawLevelSelect(Graphics g)
    {
	if (soundOn) {
		stopSound(7);
		stopSound(3);
		stopSound(8);
		playSound(4);
	    }

	this.yesNoImage = null;

	stepAdvancing = false;
	stepsEntryOpen = false;
	stepsChecking = false;

	g.drawImage(bgFrame1, 0, 0, 0);
	int levelX = 64, levelY = 80;
	levelNumber = courseNumber;
	drawImageRegion(g, levelX - levelImage.getWidth() / 2 - 15, levelY
		- levelImage.getHeight() / 4, levelImage, 0, 0, levelImage
		.getWidth(), levelImage.getHeight() / 2);
	drawNumber(levelNumber, levelX + levelImage.getWidth() / 2 - 10, levelY
		- numImage.getHeight() / 2, numImage, g);
	if (frameCounter >= 20)
	{
	    subState = 2;
	    releaseImages();
	    loadImagesForState();
	    frameCounter = 0;
	}
	frameCounter++;

    }

    /**
     * Final screen after the last course: animated background, centered completion image,
     * course-complete music and the back button.
     */
    void drawGameComplete(Graphics g)
    {
    	log("In Game Complete");
	    loadImagesForState();
	    if (animFrame % 5 == 0)
	    {
		g.drawImage(bgFrame1, 0, 0, 0);
	    }
	    if (animFrame % 5 == 1)
	    {
		g.drawImage(bgFrame2, 0, 0, 0);
	    }
	    if (animFrame % 5 == 2)
	    {
		g.drawImage(bgFrame3, 0, 0, 0);
	    }
	    if (animFrame % 5 == 3)
	    {
		g.drawImage(bgFrame4, 0, 0, 0);
	    }
	    if (animFrame % 5 == 4)
	    {
		g.drawImage(bgFrame5, 0, 0, 0);
	    }
	    
	g.drawImage(gameCompleteImage, (128 - gameCompleteImage.getWidth()) / 2, (screenHeight - gameCompleteImage.getHeight()) / 2, 0);
	g.setColor(255, 255, 0);
	if (soundOn) {
		stopSound(8);
		stopSound(7);
		stopSound(3);
		playSound(4);	
	}

	drawButton(13, g);
    }
    
    /**
     * Score screen after a passed course. It recomputes the percentage each frame and shows it
     * under the bottom half of levelImage. numImage holds ten equal digit cells, so width / 10 is
     * one digit; the x offsets of half, one and one and a half digits center scores of one, two
     * and three digits on levelX.
     */
    void drawGameScore(Graphics g)
    {

	int levelX = 64, levelY = 80;
	loadImagesForState();
	if (animFrame % 5 == 0)
	    {
		g.drawImage(bgFrame1, 0, 0, 0);
	    }
	    if (animFrame % 5 == 1)
	    {
		g.drawImage(bgFrame2, 0, 0, 0);
	    }
	    if (animFrame % 5 == 2)
	    {
		g.drawImage(bgFrame3, 0, 0, 0);
	    }
	    if (animFrame % 5 == 3)
	    {
		g.drawImage(bgFrame4, 0, 0, 0);
	    }
	    if (animFrame % 5 == 4)
	    {
		g.drawImage(bgFrame5, 0, 0, 0);
	    }
	    
	scorePercent = correctCount * stepScale * 100 / (stepScale
		* totalSteps);
	drawImageRegion(g, levelX - levelImage.getWidth() / 2, levelY
		- numImage.getHeight() / 2, levelImage, 0, levelImage
		.getHeight() / 2, levelImage.getWidth(), levelImage
		.getHeight() / 2);

	if (scorePercent == 0)
	{
	    drawNumber(scorePercent, levelX - numImage.getWidth() / 10 / 2,
		    levelY + numImage.getHeight() / 2 + 5, numImage, g);
	} else if (scorePercent < 100)
	{
	    drawNumber(scorePercent, levelX - numImage.getWidth() / 10, levelY
		    + numImage.getHeight() / 2 + 5, numImage, g);
	} else if (scorePercent == 100)
	{

	    drawNumber(scorePercent, levelX - numImage.getWidth() / 10 * 3 / 2,
		    levelY + numImage.getHeight() / 2 + 5, numImage, g);
	}
	if (soundOn) {
		stopSound(8);
	    stopSound(7);
	    stopSound(3);
	    playSound(4);
	}

	frameCounter++;
	drawButton(12, g);
    }

    /**
     * Game-over screen: the game-over image is centered in the top 80 pixels, the score is drawn
     * from the bottom half of levelImage at y 106 using the same digit centering as drawGameScore,
     * and the game-over music plays.
     */
    void drawGameOver(Graphics g)
    {		
    	loadImagesForState();
    	int levelX = 64, levelY = 106;
	    
	    if (animFrame % 5 == 0)
	    {
		g.drawImage(bgFrame1, 0, 0, 0);
	    }
	    if (animFrame % 5 == 1)
	    {
		g.drawImage(bgFrame2, 0, 0, 0);
	    }
	    if (animFrame % 5 == 2)
	    {
		g.drawImage(bgFrame3, 0, 0, 0);
	    }
	    if (animFrame % 5 == 3)
	    {
		g.drawImage(bgFrame4, 0, 0, 0);
	    }
	    if (animFrame % 5 == 4)
	    {
		g.drawImage(bgFrame5, 0, 0, 0);
	    }
	    
	    g.drawImage(gameOverImage, (128 - gameOverImage.getWidth()) / 2, (80 -gameOverImage.getHeight()) / 2, 0);
	    log("In the Drawing of Score .........");
	    scorePercent = correctCount * stepScale * 100 / (stepScale
		    * totalSteps);
	    drawImageRegion(g, levelX - levelImage.getWidth() / 2, levelY
		    - numImage.getHeight() / 2, levelImage, 0, levelImage
		    .getHeight() / 2, levelImage.getWidth(), levelImage.getHeight() / 2);

	    if (scorePercent == 0)
	    {
		drawNumber(scorePercent, levelX - numImage.getWidth() / 10 / 2,
			levelY + numImage.getHeight() / 2 + 5, numImage, g);
	    } else if (scorePercent < 100)
	    {
		drawNumber(scorePercent, levelX - numImage.getWidth() / 10, levelY
			+ numImage.getHeight() / 2 + 5, numImage, g);
	    } else if (scorePercent == 100)
	    {

		drawNumber(scorePercent, levelX - numImage.getWidth() / 10 * 3 / 2,
			levelY + numImage.getHeight() / 2 + 5, numImage, g);
	    }
	 
		if (soundOn) {
			stopSound(8);
		    stopSound(7);
		    stopSound(4);	
		    playSound(3);

		}
	    
	drawButton(13, g);
    }

    /**
     * Draws one of three play phases chosen by the flags. Before the demo starts it shows the
     * start prompt; during the demo the left track plays expectedSteps one animation cycle per
     * step; during entry it shows the total and the last digit typed; during checking it compares
     * one slot per frame and replays the expected steps on the left and the entered steps on the
     * right. Background music is only asked for while stepsRunning is true.
     */
    void drawGamePlay(Graphics g)
    {
	menuImage = null;
	if (soundOn && stepsRunning) {
		stopSound(4);	
		stopSound(3);	
		stopSound(7);	
	    playSound(8);
	}
	drawOverlay(g);
	if (animFrame % 5 == 0)
	{
	    g.drawImage(bgFrame1, 0, 0, 0);
	}
	if (animFrame % 5 == 1)
	{
	    g.drawImage(bgFrame2, 0, 0, 0);
	}
	if (animFrame % 5 == 2)
	{
	    g.drawImage(bgFrame3, 0, 0, 0);
	}
	if (animFrame % 5 == 3)
	{
	    g.drawImage(bgFrame4, 0, 0, 0);
	}
	if (animFrame % 5 == 4)
	{
	    g.drawImage(bgFrame5, 0, 0, 0);
	}
	
	// Neither the demo nor entry has started yet, so only the start prompt image is shown.
	if (!stepAdvancing && !stepsEntryOpen && !stepsChecking)
	{		
		g.drawImage(showDanceImage, 0, screenHeight - showDanceImage.getHeight(), 0);			  
	}
	
	if (stepAdvancing && !stepsEntryOpen && !stepsChecking)
	{
	    // Centers the single demo figure before the track paints.
	    cameraX = 64;
	    if (leftStepIndex <= (expectedSteps.length - 1))
		{
		    try
		    {
				leftTrack.paint(g);
				leftTrack.nextFrame();
	        } catch (Exception ex)
			{
	        	log("Exceptino on Original Player==>"+ ex + " : "+ stepAdvance + "  :  "+leftStepIndex);
				
		    }

		    advanceLeftStep();
		}
	    g.setColor(0xff0000);
		drawImageRegion(g, (128 - mpImage.getWidth())/ 2, 16, mpImage, 0,
		0, mpImage.getWidth(), mpImage.getHeight() / 2);
	    // leftStepIndex has passed the course length, so the demo is over: the music stops and the
	    // button that opens digit entry appears.
	    if (leftStepIndex >= totalSteps)
	    {
		stepsRunning = false;
		if (soundOn) {
			stopSound(8);
	    }
		drawButton(16,g);
	    }
	} else if ((stepsEntryOpen) && !stepsChecking)
	{
	    drawWrappedText("Total Steps : " + totalSteps, g, 0, 0, 53);
	    // 9 is the empty marker written by startCourse, so a last slot still holding 9 counts as
	    // nothing entered.
	    if (enteredCount > 0 && enteredSteps[enteredCount - 1]!= 9)
	    {
	    	log("In the First IF ");
			drawWrappedText("Entered Step is : "
			    + enteredSteps[enteredCount - 1], g, 0, 0, 106);
	    }		
	    else
	    {
	    	log("In the ELSE of  IF ");
	    	drawWrappedText("Please enter Steps", g, 0, 0, 106);
	    }

	} else if ((matchIndex < totalSteps) && stepAdvancing
		    && stepsChecking)
	{
	    // One slot is compared per frame while the replay runs; stepsEntryOpen stays true during
	    // checking, which is why the earlier branches are skipped here.
	    if (expectedSteps[matchIndex] == enteredSteps[matchIndex])
	    {
	    	correctCount++;
		}
	    matchIndex++;
	}

	if (stepsChecking)
	{
	    // Checking with no digits entered ends the game at once: the course returns to 1 and the
	    // game-over screen follows.
	    if (enteredCount == 0)
	    {
	    	courseNumber = 1;
	    	correctCount = 0;
			enteredCount = 0;
			returnedToMenu = false;
			subState = 3;
	    }else{
	    	// Left figure at x 32 shows the expected steps and right figure at x 96 the entered
	    	// ones; each has its own index and advance method.
	    	cameraX = 32;
		    if (leftStepIndex <= (expectedSteps.length - 1))
			{
			    leftTrack.paint(g);
			    leftTrack.nextFrame();
			    advanceLeftStep();
			}
		    cameraX = 96;
		    if (rightStepIndex <= (expectedSteps.length - 1))
		    {
		    	rightTrack.paint(g);
				rightTrack.nextFrame();
				advanceRightStep();
		    }
		    if ((leftStepIndex >= (expectedSteps.length - 1))
			    && (rightStepIndex >= (expectedSteps.length - 1)))
		    {
		    	stepsRunning = false;
		    	if (soundOn) {
		    		stopSound(8);
		    	}

		    }

		    g.setColor(0xff0000);
			// The top half of mpImage labels the left figure and the bottom half the right one.
			drawImageRegion(g, 32 - mpImage.getWidth()/ 2, 16, mpImage, 0,
			0, mpImage.getWidth(), mpImage.getHeight() / 2);

			drawImageRegion(g, 96 - mpImage.getWidth()/ 2, 16, mpImage, 0,
			mpImage.getHeight()/2, mpImage.getWidth(), mpImage.getHeight() / 2);

	    }
	}

	// Button choice: the back button before entry, the confirm button once enough digits are in,
	// and the result button while the replay is at or past its end.
	if (!stepsEntryOpen)
	{
	    drawButton(10, g);
	} else if ((enteredCount >= totalSteps)&& !stepsChecking)
	{
	    drawButton(9, g);
	} else if (leftStepIndex == (expectedSteps.length - 1)
		   || leftStepIndex >= totalSteps)
	{
	    drawButton(12, g);
	}

    }

    /**
     * Hook called at the start of each play frame before the background.
     */
    void drawOverlay(Graphics g)
    {
    }

    /**
     * Returns every play and menu counter to a fresh-game state, including hiding Resume and
     * restarting at course 1 and instruction 0.
     */
    void resetGame()
    {
	returnedToMenu = false;
	stepAdvancing = false;
	stepsEntryOpen = false;
	stepsChecking = false;
	matchIndex = 0;
	enteredCount = 0;
	correctCount = 0;
	menuCursor = 1;
	courseNumber = 1;
	instructionIndex = 0;
	instructionFlag = false;
	animFrame = 0;
	instructionAnim = 0;
    }

    /**
     * Draws a non-negative number with one cell of scoreImage per digit. The first loop stores
     * digits least significant first and leaves index on the most significant one; the second loop
     * walks back down, drawing each digit's cell at x and stepping right one cell. For 47 the
     * buffer becomes [7,4] with index 1, so 4 is drawn first and then 7. For 0 the first loop
     * never runs, so one cell is drawn from whatever digitBuffer[0] holds; startCourse zeroes the
     * buffer.
     */
    public void drawNumber(int score, int x, int y, Image scoreImage,
	    Graphics g)
    {
	int index = 0;
	while (score != 0)
	{
	    digitBuffer[index] = score % 10;
	    score /= 10;
	    if (score != 0)
	    {
		index++;
	    }
	}

	while (index >= 0)
	{
	    if (digitBuffer[index] != 0)
	    {
		drawImageRegion(g, x, y, scoreImage, (scoreImage.getWidth()
			/ 10 * digitBuffer[index]), 0,
			(scoreImage.getWidth() / 10), (scoreImage.getWidth()));
	    } else
	    {
		drawImageRegion(g, x, y, scoreImage, 0, 0,
			(scoreImage.getWidth() / 10), (scoreImage.getWidth()));
	    }
	    index--;
	    x += (scoreImage.getWidth() / 10);
	}
    }

    /**
     * Appends the string's bytes as a new record; returns 1 on success and 0 on any exception.
     */
    int addRecord(RecordStore store, String str)
    {
	byte data[] = null;
	int result = 0;

	try
	{
	    data = str.getBytes();
	    store.addRecord(data, 0, data.length);
	    result = 1;

	} catch (Exception e)
	{
	    result = 0;
	}

	return result;
    }

    public void moveCamera(int tx, int ty)
    {
	// only the vertical offset is applied
	cameraX += 0;
	// cameraX is kept within 0-128; cameraY has no limit.
	cameraY += ty;
	if (cameraX < 0)
	{
	    cameraX = 0;
	} else if (cameraX > 128)
	{
	    cameraX = 128;
	}
    }

    /**
     * Called once per demo or replay frame after the left track has advanced. When the animation
     * reaches its last frame it is restarted on the same step and a step change is flagged; the
     * flag then moves leftStepIndex to the next slot and loads that expected step. startCourse
     * leaves the flag set, so the first call moves from -1 to slot 0 at once. Each step therefore
     * plays one full animation cycle, and the index stops at 40, the last slot.
     */
    public void advanceLeftStep()
    {
	int count = leftTrack.getFrameCount();

	if (leftTrack.getFrame() >= count - 1)
	{
		stepAdvance = true;
	    setLeftStep(leftStep);
	}
	if (stepAdvance && leftStepIndex< (expectedSteps.length -1))
	{
	    
	    log("In Increament ==>" +leftStepIndex);
	    leftStepIndex = leftStepIndex + 1;
	    setLeftStep(expectedSteps[leftStepIndex]);
	    log("After the Increament" +leftStepIndex);
	    stepAdvance = false;
	}
    }

    /**
     * Same cycle as advanceLeftStep for the right figure, reading the player's enteredSteps up to
     * slot 40; handlePlayKey treats slot 40 as the end of the replay.
     */
    public void advanceRightStep()
    {
	int count = rightTrack.getFrameCount();
	if (rightTrack.getFrame() >= count - 1)
	{
	    stepAdvanceRight = true;

	    setRightStep(rightStep);
	}
	if (stepAdvanceRight
		&& (rightStepIndex < (enteredSteps.length - 1)))
	{
	    rightStepIndex = rightStepIndex + 1;
	    setRightStep(enteredSteps[rightStepIndex]);

	    stepAdvanceRight = false;
	}

    }
    /**
     * Keeps the instruction figure looping one animation: each time the last frame is reached the
     * same index is set again and the flag is cleared at once.
     */
    public void advanceInstructionStep(int instructionIndex)
    {
	int count = instructionTrack.getFrameCount();
	if (instructionTrack.getFrame() >= count - 1)
	{
		stepAdvanceInstr = true;

	    setInstructionStep(instructionIndex);
	}
	if (stepAdvanceInstr)
	{
	    setInstructionStep(instructionIndex);

	    stepAdvanceInstr = false;
	}

    }

    /**
     * Overwrites record ID 1, the ID the record store gives the first record added, with the
     * string's bytes; returns 1 on success and 0 on any exception.
     */
    int setRecord(RecordStore store, String str)
    {

	byte data[] = null;
	int result = 0;

	try
	{
	    data = str.getBytes();

	}

	catch (Exception e)
	{
	    result= 0;
	}

	try
	{
	    store.setRecord(1, data, 0, data.length);
	    result = 1;

	} catch (Exception e)
	{
	    result = 0;
	}
	return result;
    }

    /**
     * Saves the course, the sound flag and the sub-screen as '#'-terminated fields; course 3 with
     * sound on at the course screen gives "3#1#0#".
     */
    void saveGame()
    {

	String gameState = courseNumber + "#";
	if (soundOn)
	{
	    gameState += 1 + "#";
	} else
	{
	    gameState += 0 + "#";
	}
	gameState += subState + "#";

	saveToRecordStore(gameState);
    }

    /**
     * Opens the store, creating it if absent, adds the first record when it is empty and otherwise
     * replaces record 1, so the store keeps a single saved state. On any exception the reference
     * is dropped without closing.
     */
    void saveToRecordStore(String gameState)
    {
	try
	{

	    recordStore = RecordStore.openRecordStore("gameRMS", true);
	    int recordsCount = recordStore.getNumRecords();
	    if (recordsCount == 0)
	    {
		addRecord(recordStore, gameState);

	    } else
	    {
		setRecord(recordStore, gameState);
	    }

	    recordStore.closeRecordStore();
	    recordStore = null;
	} catch (Exception exp)
	{
	    recordStore = null;
	}
    }

    /**
     * Starts one sound by type: 3 game over, 4 course complete, 7 menu move, 8 looping background.
     * Each player is realized and prefetched when created so start has less to do. Draw methods
     * call this every frame; calling start on a player that is already started has no effect, so
     * the music keeps playing without restarting. Exceptions are logged and the sound stays
     * silent.
     */
    public void playSound (int soundType)
    {
	try
	{
	    switch(soundType)
	    {
		case 3:  
		if (gameOverStream == null || gameOverPlayer== null)
		{
		    gameOverStream= getClass().getResourceAsStream("/sound/GameOver.mid");
		    gameOverPlayer = Manager.createPlayer(gameOverStream, "audio/midi");
		    gameOverPlayer.realize();
		    gameOverPlayer.prefetch();
		}
	   	    gameOverPlayer.start();
	    break;
		
		case 4:
		    if (levelCompleteStream == null || levelCompletePlayer== null)
		    {
				levelCompleteStream= getClass().getResourceAsStream("/sound/LevelComplete.mid");
				levelCompletePlayer = Manager.createPlayer(levelCompleteStream, "audio/midi");
				levelCompletePlayer.realize();
				levelCompletePlayer.prefetch();
		    }
			    levelCompletePlayer.start();
		break;
		
		case 7:  
		if (upDownStream == null || upDownPlayer== null)
		{
		    upDownStream= getClass().getResourceAsStream("/sound/updown.mid");
		    upDownPlayer = Manager.createPlayer(upDownStream, "audio/midi");
		    upDownPlayer.realize();
		    upDownPlayer.prefetch();
		}
		upDownPlayer.start();
	    
	    break;
	    
		case 8:
		    if (bgStream == null || bgPlayer== null)
		    {
				bgStream= getClass().getResourceAsStream("/sound/bg.mid");
				bgPlayer = Manager.createPlayer(bgStream, "audio/midi");
				bgPlayer.realize();
				bgPlayer.prefetch();
		    }
			    // setLoopCount is only allowed while the player is not started, hence the state
			    // check; -1 repeats the tune until stopped.
			    if (bgPlayer.getState() != Player.STARTED)
	    {
	    	log("In Play sound Creation");
				bgPlayer.setLoopCount(-1);

	    }
			    bgPlayer.start();
		break;
	    }
		    
		} catch (Exception e)
		{
			    log("error in play sound " +e.toString());
		}
    } 

    /**
     * Stops only a player that is playing, then closes it and its stream and drops the stream so
     * the next playSound rebuilds it. Any exception, such as from a player never created, is
     * ignored.
     */
    void stopSound(int soundType)
    {
	try
	{
	    switch (soundType)
	    {
	    case 3:
		if (gameOverPlayer.getState() == Player.STARTED)
		{
		    gameOverPlayer.stop();
		    gameOverPlayer.close();
		    gameOverStream.close();
		    gameOverStream= null;
		}
		break;
	    case 4:
		if (levelCompletePlayer.getState() == Player.STARTED)
		{
		    levelCompletePlayer.stop();
		    levelCompletePlayer.close();
		    levelCompleteStream.close();
		    levelCompleteStream= null;
		}
		break;
	    case 6: // all sounds
		if (levelCompletePlayer.getState() == Player.STARTED)
		{
		    levelCompletePlayer.stop();
		    levelCompletePlayer.close();
		    levelCompleteStream.close();
		    levelCompleteStream= null;
		}
		if (gameOverPlayer.getState() == Player.STARTED)
		{
		    gameOverPlayer.stop();
		    gameOverPlayer.close();
		    gameOverStream.close();
		    gameOverStream= null;
		}
		if (upDownPlayer.getState() == Player.STARTED)
		{
		    upDownPlayer.stop();
		    upDownPlayer.close();
		    upDownStream.close();
		    upDownStream= null;
		}
		if (bgPlayer.getState() == Player.STARTED)
		{
		    bgPlayer.stop();
		    bgPlayer.close();
		    bgStream.close();
		    bgStream= null;
		}
		break;
	    case 7:
		if (upDownPlayer.getState() == Player.STARTED)
		{
		    upDownPlayer.stop();
		    upDownPlayer.close();
		    upDownStream.close();
		    upDownStream= null;
		}
		break;
	    case 8:
		if (bgPlayer.getState() == Player.STARTED)
		{
		    bgPlayer.stop();
		    bgPlayer.close();
		    bgStream.close();
		    bgStream= null;
		 }
		break;
	    }    	    
	} catch (Exception e)
	{
	}
    }

    public void keyReleased(int keyCode)
    {
    }

    /**
     * The digit keys '0'-'9' are KEY_NUM0-KEY_NUM9; the negative codes are device key codes.
     */
    public void keyPressed(int k)
    {
    	switch (screenState)
    	{
    	case 4: //Main Menu
    	    loadImagesForState();
    	    handleMenuKey(k);
    	    break;
    	case 5: //game screens
    	    handleLevelKey(k);
    	    break;
    	case 6: //sound screen
    	    handleOptionsKey(k);
    	    break;
    	case 7: //About screen
    	    handleAboutKey(k);
    	    break;
    	case 8: //Instructions& help screen
    	    handleInstructionKey(k);
    	    break;
    	case 9: //sound Prompt
    	    handleSoundKey(k);
    	    break;
    	default:
    	break;
    	}
    }
    

    /**
     * Back key -7 stops sounds and returns to the menu with the cursor on Resume or Start; the
     * down and up keys change scrollOffset, which never goes below 0.
     */
    void handleAboutKey(int k)
    {
	switch (k)
	{
	case -7:
	    if (soundOn)
	    {
			stopSound(8);
			stopSound(7);
			stopSound(4);
			stopSound(3);
	    }
	    screenState = 4;
	    if (returnedToMenu)
	    {
		menuCursor = 0;
	    } else
	    {
		menuCursor = 1;
	    }
	    loadImagesForState();
	    scrollOffset = 0;
	    break;
	case KEY_NUM8:
	case -2:
	    if (scrollLimit > screenHeight)
	    {
		scrollOffset++;

	    }
	    break;

	case KEY_NUM2:
	case -1:
		if (scrollOffset > 0) {
			scrollOffset--;
		}

	    break;

	}

    }

    public void handleInstructionKey(int k)
    {
	switch (k)
	{
        	case -7:
        	    if (soundOn)
        	    {
            			stopSound(8);
            			stopSound(7);
            			stopSound(4);
            			stopSound(3);
        	    }
        	    // Clears the figure and page state so the next visit starts from the first
        	    // instruction.
        	    stepAdvanceInstr = false;
        	    instructionIndex = 0;
        	    screenState = 4;
        	    if (returnedToMenu)
        	    {
        		menuCursor = 0;
        	    } else
        	    {
        		menuCursor = 1;
        	    }
        	    loadImagesForState();
        	    scrollOffset = 0;
        	    break;
	     // KEY_NUM8 and -2 page the instruction text down by linesPerPage; KEY_NUM2 and -1 page
	     // back up, but never above the first line.
	     case KEY_NUM8:
    	case -2:
    	    if (textLastLine - 1 < maxLineCount)
    	    {
    		textFirstLine += linesPerPage;
    			textLastLine += linesPerPage;
    		textScroll   += linesPerPage;
    		textScrolling = true;
    	    }
    	    break;

    	case KEY_NUM2:
    	case -1:
    	    if (textFirstLine > 0)
    	    {
    		
    		textFirstLine -= linesPerPage;
    			textLastLine-= linesPerPage;
    		textScroll 	-= linesPerPage;
    			if (textScroll == 0)
    		    textScrolling = false;
    	    }
    	    break;

	// Keys -4 and -3 step through the ten instruction texts, staying within 0-9.
	case -4:
	    if (instructionIndex < 9)
	    {
		instructionIndex++;

	    }
	    break;
	case -3:
	    if (instructionIndex >0)
	    {
		instructionIndex--;
		log("InstructionStep==>"+ instructionIndex);
	    }
	    break;
	default:
	    break;
	}
    }
    /**
     * First sound prompt: -6 turns sound on and -7 leaves it off; both go to the menu with Start
     * highlighted.
     */
    void handleSoundKey(int k)
    {
	switch (k)
	{
	case -7:
	    soundOn = false;
	    screenState = 4;
	    menuCursor = 1;
	    loadImagesForState();
	    break;

	case -6:
	    soundOn = true;
	    screenState = 4;
	    menuCursor = 1;
	    loadImagesForState();
	    break;
	}

    }

    /**
     * -6 flips the sound setting: turning it off stops every sound, turning it on stops them and
     * restarts the background music. -7 returns to the menu with the cursor on Resume or Start.
     */
    void handleOptionsKey(int k)
    {
	switch (k)
	{
	case -6:
	    if (soundOn)
	    {
		soundOn = false;
		if (!soundOn)
		{
			stopSound(8);
			stopSound(7);				
			stopSound(4);
			stopSound(3);
	    }
	    } else
	    {
		soundOn = true;
		if (soundOn)
		{
			stopSound(8);
			stopSound(7);
			stopSound(4);
			stopSound(3);
				playSound(8);
	    }
	    }
	    break;

	case -7:
	    if (soundOn)
	    {
			stopSound(8);
			stopSound(7);
			stopSound(4);
			stopSound(3);
	    }
	    screenState = 4;
	    if (returnedToMenu)
	    {
		menuCursor = 0;
	    } else
	    {
		menuCursor = 1;
	    }
	    loadImagesForState();
	    if (!soundOn)
	    {
			stopSound(8);
			stopSound(7);
			stopSound(4);
			stopSound(3);
	    }
	    break;

	}
    }

    /**
     * KEY_NUM5, -5 and -6 choose the entry under menuCursor. KEY_NUM8/-2 and KEY_NUM2/-1 move the
     * cursor and wrap within 1-5, or 0-5 when Resume is shown.
     */
    void handleMenuKey(int k)
    {
	switch (k)
	{
	case KEY_NUM5:
	case -5:
	case -6:

	    switch (menuCursor)
	    {
	    // Resume goes back to the course-number screen for the current course, so that course
	    // restarts from its demo.
	    case 0: //Resume Game

			returnedToMenu = true;
			if (soundOn)
			{
				playSound(8);
		    }
			screenState = 5;
			subState = 0; // Level Selection Screen
			releaseImages();
			loadImagesForState();
			break;

	    case 1: //Start
			// resetGame runs after courseNumber is set and also clears returnedToMenu and puts the
			// cursor on Start.
			screenState = 5;
			courseNumber = 1;
			gameStarted = true;
			subState = 0; // Level Selection Screen
			resetGame();
	    	releaseImages();
			loadImagesForState();
			break;

	    case 2: // Game Options(Sound)
			// The options, instructions and about screens each reset the text window so paging
			// starts from the top.
			resetTextState();
			screenState = 6;
	    	loadImagesForState();

			break;

	    case 3: // Instructions
			resetTextState();
			screenState = 8;
			resetTextState();
	    	loadImagesForState();

			break;

	    case 4: // About
			resetTextState();
			screenState = 7;
			loadImagesForState();
			break;

	    case 5: //Exit

			// Progress is saved only once a game has started and the final course is not current.
			if (gameStarted && courseNumber != 10)
			{
			    saveGame();
			}
			stopSound(8);
			stopSound(7);
			stopSound(4);
			stopSound(3);		
			midlet.destroyApp(false);
			break;
	    }
	    break;
	case KEY_NUM8:
	case -2:
	    if (soundOn) {
		stopSound(8);
		stopSound(4);
		stopSound(3);
		playSound(7);
	    }
	    // Without Resume the cursor wraps between 1 and 5 (down from 5 gives 1, up from 1 gives
	    // 5); with Resume it wraps between 0 and 5.
	    if (!returnedToMenu)
	    {
		if (menuCursor < menuItems.length - 1)
		{
		    menuCursor++;
		} else
		{
		    menuCursor = 1;
		}
	    } else
	    {
		if (menuCursor < menuItems.length - 1)
		{
		    menuCursor++;
		} else
		{
		    menuCursor = 0;
		}
	    }
	    break;

	case KEY_NUM2:
	case -1:
	    if (soundOn) {
					stopSound(6);
					stopSound(8);
					stopSound(4);
					stopSound(3);
			playSound(7);
	    }
	    if (!returnedToMenu)
	    {
		if (menuCursor > 1)
		{
		    menuCursor--;
		} else
		{
		    menuCursor = menuItems.length - 1;
		}
	    } else
	    {
		if (menuCursor > 0)
		{
		    menuCursor--;
		} else
		{
		    menuCursor = menuItems.length - 1;
		}
	    }
	    break;
	}
    }

    /**
     * Keys on game screens depend on subState: play keys go to handlePlayKey; on game over -7
     * returns to the menu without Resume; on the passed screen -6 or -5 starts the next course at
     * the course-number screen with a fresh 20-frame count; on the completed screen -7 returns to
     * the menu.
     */
    void handleLevelKey(int k)
    {
	switch (subState)
	{
	case 2:
	    handlePlayKey(k);
	    break;

	case 3:
	    switch (k)
	    {
	    case -7:
		if (soundOn) {
			log("In the Stop Sound ");
					stopSound(8);
					stopSound(7);
					stopSound(4);
					stopSound(3);
	    }
		 returnedToMenu = false;
		 screenState = 4;
		    menuCursor = 1;
		    loadImagesForState();

		break;
	    }
	    break;
	case 4:
	    switch (k)
	    {
	    case -6:
	    case -5:
		frameCounter = 0;
		courseNumber++;
		enteredCount = 0;
		subState = 0;
		break;
	    }
	    break;
	case 5:
	    switch (k)
	    {
	    case -7:
		if (soundOn)
		{
				stopSound(8);
			stopSound(7);
			stopSound(3);
		}
		screenState = 4;
		 returnedToMenu = false;
		   menuCursor = 1;
		loadImagesForState();
		    if (soundOn)
		    {
				stopSound(8);
				stopSound(7);
				stopSound(4);
				stopSound(3);
	    }
	    	break;
	    }
	    break;
	}
    }

    /**
     * Key -6 moves play forward one phase, chosen by the flags in this order: start the demo, open
     * entry once the demo has passed the course length, judge once the replay has reached slot 40,
     * and start the replay once enough digits are in.
     */
    void handlePlayKey(int k)
    {
	switch (k)
	{
	case -6:
	    if (!stepAdvancing)
	    {
			// startCourse fills expectedSteps and resets the indexes before the flags let
			// drawGamePlay begin the demo.
			startCourse();
			stepsRunning = true;
			stepAdvancing = true;
	
	    } else if (!stepsEntryOpen)
	    {
	    	if (leftStepIndex >= totalSteps)
		{
		    stepsEntryOpen = true;
		    stepsChecking = false;
		}

	    } else if (rightStepIndex == enteredSteps.length- 1)
	    {
	    	// 80 percent or more passes: 8 of 10 gives 80 and passes, 7 of 10 gives 70 and ends
	    	// the game. Passing course 10 leads to the completed screen instead of the next
	    	// course.
	    	int tmpPercent = correctCount * stepScale * 100 / (stepScale
	    		    * totalSteps);
	    	if (tmpPercent >= 80) {
				if (courseNumber < 10) {
					
					bonusUnlocked = true;
					subState = 4; //Score Screen(course passed)
				}
				else {
					subState = 5; //Score Screen(Game completed)
				}
	    		
	    	}
	    	else {
	    		subState = 3; //Game Over
	    	}

	    } else
	    {
		if (!stepsChecking && (enteredCount >= totalSteps))
		{
		    stepsRunning = true;
		    matchIndex = 0;
		    stepsChecking = true;
		    // Both indexes restart at -1 so the replay begins at slot 0 for both figures.
		    leftStepIndex = -1;
		    rightStepIndex = -1;
		    // The last slot is marked empty before the replay starts.
		    enteredSteps[enteredSteps.length - 1] = 9;
		}
	    }
	    break;

	// The digit keys KEY_NUM0-KEY_NUM8 each store their digit only while entry is open, checking
	// has not begun, and fewer than totalSteps digits are in. enteredCount stops at 40, the last
	// index.
	case KEY_NUM0:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	    {
		enteredSteps[enteredCount] = 0;
		if (enteredCount < (enteredSteps.length - 1))
		{
		    enteredCount++;
		}
	    }
	    break;

	case KEY_NUM1:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	    {
		enteredSteps[enteredCount] = 1;
		if (enteredCount < (enteredSteps.length - 1))
		{
		    enteredCount++;
		}
	    }
	    break;

	case KEY_NUM2:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)

	{
	    enteredSteps[enteredCount] = 2;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	case KEY_NUM3:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	{
	    enteredSteps[enteredCount] = 3;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	case KEY_NUM4:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	{
	    enteredSteps[enteredCount] = 4;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	case KEY_NUM5:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	{
	    enteredSteps[enteredCount] = 5;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	case KEY_NUM6:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	{
	    enteredSteps[enteredCount] = 6;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	case KEY_NUM7:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	{
	    enteredSteps[enteredCount] = 7;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	case KEY_NUM8:
	    if (enteredCount < totalSteps && stepsEntryOpen
		    && !stepsChecking)
	{
	    enteredSteps[enteredCount] = 8;
	    if (enteredCount < (enteredSteps.length - 1))
	    {
		enteredCount++;
	    }
	}
	break;

	// Back during play: outside digit entry it stops sounds, clears the demo flags, frees images
	// and shows the menu with Resume; during entry only the cursor is set, and because
	// returnedToMenu may already be true it can end on Resume.
	case -7:
	    if (!stepsEntryOpen)
	    {
			if (soundOn) {
				stopSound(8);
				stopSound(7);
				stopSound(4);
				stopSound(3);
			}
	    	stepAdvancing = false;
	    	stepAdvance = false;
	    	stepAdvanceRight = false;
	    	screenState = 4;
	    	if (returnedToMenu)
	    	{
	    		menuCursor = 0;
	    	}
	    	else {
	    		menuCursor = 1;
	    	}
			returnedToMenu = true;
	    	releaseImages();
			loadImagesForState();
			numImage = null;

	    }
	    if (returnedToMenu)
	    {
	    	menuCursor = 0;
		}
		else {
			menuCursor = 1;
		}
		    
	    break;

	default:
	    break;
	}
    }

    /**
     * Instruction screen: animated background, blinking arrows for the available directions,
     * wrapped left-aligned text for instructionIndex and, for indexes 1-9, the instruction figure
     * looping step animation index - 1. Exceptions go to the midlet's error handler and are
     * printed.
     */
    public void drawInstructions(Graphics g)
    {
        try
        {
        	loadImagesForState();
        	// Fixes the camera at the center so the instruction figure is drawn in the same place
        	// on every visit.
        	cameraX = 64;
        	cameraY = 132;
        	if (animFrame % 5 == 0)
    	    {
    		g.drawImage(bgFrame1, 0, 0, 0);
    	    }
    	    if (animFrame % 5 == 1)
    	    {
    		g.drawImage(bgFrame2, 0, 0, 0);
    	    }
    	    if (animFrame % 5 == 2)
    	    {
    		g.drawImage(bgFrame3, 0, 0, 0);
    	    }
    	    if (animFrame % 5 == 3)
    	    {
    		g.drawImage(bgFrame4, 0, 0, 0);
    	    }
    	    if (animFrame % 5 == 4)
    	    {
    		g.drawImage(bgFrame5, 0, 0, 0);
    	    }
    	    
    	    // arrows blink: shown for 7 frames, hidden for 2
    	    if (instructionAnim <= 6)
            {
    	    	instructionAnim++;
    	    	if (instructionIndex > 0)
    	    	{
    	    		drawImageRegion(g,0,
    	    	    (screenHeight - arrowImage.getHeight()) / 2,
    	    	    arrowImage,
    	    	    0,
    	    	    0,
    	    	    arrowImage.getWidth() / 2,
    	    	    arrowImage.getHeight());
    	    	}
        	    
        	    if (instructionIndex < 9)
        	    {
        	    	drawImageRegion(g,128 - arrowImage.getWidth() / 2,
        	    	    (screenHeight - arrowImage.getHeight()) / 2,
        	    	    arrowImage,
        	    	    arrowImage.getWidth() / 2,
        	    	    0,
        	    	    arrowImage.getWidth() / 2,
        	    	    arrowImage.getHeight());
        	    }

            }
    	    else
            {    	    	
    	    	instructionAnim++;
    	    	if (instructionAnim ==    9)
            	    {
            	    instructionAnim = 0;
            	    }
            }
    	    
            // Alignment 1 draws at x 2 and is limited by the text window moved by the paging keys.
            drawWrappedText(instructionTexts[instructionIndex], g, 1, 2, 2);
    		log("Instruction======================>"+instructionIndex);
	    
    		if (instructionIndex != 0)
    		{    	
    			instructionTrack.paint(g);
    			instructionTrack.nextFrame();
    			System.out.println("InstructionStep==>"+ instructionIndex);
    			// Instruction 1 ("Press 0") shows animation 0, and so on up to instruction 9 with
    			// animation 8, which is maxStep.
    			advanceInstructionStep(instructionIndex-1);
    		}
            
		    drawButton(13, g);
            
        } catch (Exception ex)
        {

	    midlet.handleError();
	    ex.printStackTrace();
        }

    }

    /**
     * First sound prompt: animated background, a centered question and yes/no buttons on the two
     * lower corners.
     */
    void drawSoundPrompt(Graphics g)
    {
	splashImage = null;

    if (animFrame % 5 == 0)
    {
	g.drawImage(bgFrame1, 0, 0, 0);
    }
    if (animFrame % 5 == 1)
    {
	g.drawImage(bgFrame2, 0, 0, 0);
    }
    if (animFrame % 5 == 2)
    {
	g.drawImage(bgFrame3, 0, 0, 0);
    }
    if (animFrame % 5 == 3)
    {
	g.drawImage(bgFrame4, 0, 0, 0);
    }
    if (animFrame % 5 == 4)
    {
	g.drawImage(bgFrame5, 0, 0, 0);
    }
	
	g.setColor(0xffffff);
	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
		Font.SIZE_MEDIUM);
	g.setFont(font);
	    // Centered by the system font's width and placed in the top 80 pixels using the bitmap
	    // font's height.
	    drawWrappedText("Enable Sound ?", g, 0, 64 - font.stringWidth("Enable Sound ?")/ 2, (80 - fontImage.getHeight()) /2);
	g.setClip(0, 0, 128, screenHeight);
	
	// The tracks are built while this screen shows, and again on each frame for as long as that
	// settings flag stays false.
	if (!GameSettings.initialized)
	{
	    initTracks();
	}
	
	drawButton(14, g);
	drawButton(15, g);
    }

    /**
     * Options screen: animated background, the current sound setting as text, the back button on
     * the right and the change button on the left.
     */
    void drawSoundOption(Graphics g)
    {
	if (animFrame % 5 == 0)
    {
	g.drawImage(bgFrame1, 0, 0, 0);
    }
    if (animFrame % 5 == 1)
    {
	g.drawImage(bgFrame2, 0, 0, 0);
    }
    if (animFrame % 5 == 2)
    {
	g.drawImage(bgFrame3, 0, 0, 0);
    }
    if (animFrame % 5 == 3)
    {
	g.drawImage(bgFrame4, 0, 0, 0);
    }
    if (animFrame % 5 == 4)
    {
	g.drawImage(bgFrame5, 0, 0, 0);
    }
	g.setColor(255, 255, 0);
	if (soundOn)
	{
	    drawWrappedText("Play Sound : ON", g, 0, 54, (80 - fontImage.getHeight()) / 2);
	} else
	{
	    drawWrappedText("Play Sound : OFF", g, 0, 54, (80 - fontImage.getHeight()) / 2);
	    }
	drawButton(13, g);
	drawButton(8, g);

    }

    /**
     * Draws the menu from menuImage, which holds 12 equal rows: rows 0-5 are the normal labels
     * Resume to Exit and rows 6-11 the same labels highlighted. All visible labels are drawn
     * first, then the highlighted row for menuCursor (row cursor + 6) is drawn over its label at
     * the same y. Without Resume only rows 1-5 are shown. The rows sit menuSpacing (4) pixels
     * apart, with green lines scrolling along the edges.
     */
    public void drawMenu(Graphics g)
    {
	menuSpacing =  4;
	scrollSpeed= 4;

    g.setColor(0);
    g.fillRect(0, 0, 128, screenHeight);
	
	// Each line moves 4 pixels per frame and jumps back to its start once past 400 or -400, which
	// gives a looping motion.
	if (topLineX <= 400) {
		topLineX+=scrollSpeed;
	} else {
		topLineX= 0;
	}
	if (bottomLineX >= -400) {
		bottomLineX-=scrollSpeed;
	} else {
		bottomLineX= 128;
	}
	
	if (leftLineY <= 400) {
		leftLineY+=scrollSpeed;
	} else {
		leftLineY= 0;
	}
	if (rightLineY >= -400) {
		rightLineY-=scrollSpeed;
	} else {
		rightLineY= 160;
	}

	try {
	g.setColor(152,251,152);
    	g.drawLine((128 - menuImage.getWidth()) / 2 -2, leftLineY, (128 - menuImage.getWidth()) / 2-2 , leftLineY-160);
    	g.drawLine((128 + menuImage.getWidth()) / 2 +2, rightLineY, (128 + menuImage.getWidth()) / 2 +2, rightLineY + 160);
	
    	if (!returnedToMenu)
	    {
    		// five entries, without "Resume"
    		menuY = (screenHeight - menuImage.getHeight() / 2) / 2;
    		menuY -= menuSpacing*2;

    		g.setColor(152,251,152);
    		g.drawLine(topLineX-160, menuY - 5, topLineX, menuY- 5);
    		g.drawLine(bottomLineX+160, menuY + menuImage.getHeight() / 12 * 4 + menuSpacing* 4 +  menuImage.getWidth() / 12 + 5, bottomLineX, menuY + menuImage.getHeight() / 12 * 4 + menuSpacing* 4 +  menuImage.getWidth() / 12 + 5);
    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY, menuImage, 0, menuImage.getHeight() / 12, menuImage.getWidth(), menuImage.getHeight()/12);
    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 + menuSpacing , menuImage, 0,  menuImage.getHeight()/12 * 2, menuImage.getWidth(), menuImage.getHeight()/12);
    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 2 + menuSpacing * 2, menuImage, 0,  menuImage.getHeight()/12 * 3, menuImage.getWidth(), menuImage.getHeight()/12);
    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 3 + menuSpacing * 3, menuImage, 0, menuImage.getHeight()/12 * 4, menuImage.getWidth(), menuImage.getHeight()/12);
    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 4 + menuSpacing * 4, menuImage, 0,  menuImage.getHeight()/12 * 5, menuImage.getWidth(), menuImage.getHeight()/12);

    		// highlighted entry
    		switch (menuCursor)
		    {
	    
	    	case 1:
	    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY, menuImage, 0,  menuImage.getHeight()/12 * 7, menuImage.getWidth(), menuImage.getHeight()/12);
	    		
	    	break;
	    		case 2:
	    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 + menuSpacing , menuImage, 0,  menuImage.getHeight()/12 * 8, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		
	    		case 3:
	    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 2 + menuSpacing * 2, menuImage, 0,  menuImage.getHeight()/12 * 9, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		    		case 4:
		    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 3 + menuSpacing * 3, menuImage, 0,  menuImage.getHeight()/12 * 10, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		    	case 5:
	    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 4 + menuSpacing * 4, menuImage, 0,  menuImage.getHeight()/12 * 11, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		    	
		    }

	    }
	    else
	    {
	    	// six entries, including "Resume"
	    	menuY = (screenHeight - menuImage.getHeight() / 12 * 5) / 2;
	    	menuY = menuY - menuSpacing*5/2;
	    	
	    	g.setColor(152,251,152);
    		g.drawLine(topLineX-160, menuY- 5, topLineX, menuY - 5);
    		g.drawLine(bottomLineX+160, menuY + menuImage.getHeight() / 12 * 5 + menuSpacing* 5 +menuImage.getWidth()/12+ 5, bottomLineX, menuY + menuImage.getHeight() / 12 * 5 + menuSpacing* 5 +  menuImage.getWidth() / 12+ 5);
		
	    	drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY, menuImage, 0,  0, menuImage.getWidth(), menuImage.getHeight()/12);
		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 + menuSpacing , menuImage, 0,  menuImage.getHeight()/12, menuImage.getWidth(), menuImage.getHeight()/12);
		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 2 + menuSpacing * 2, menuImage, 0,  menuImage.getHeight()/12 * 2, menuImage.getWidth(), menuImage.getHeight()/12);
		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 3 + menuSpacing * 3, menuImage, 0, menuImage.getHeight()/12 * 3, menuImage.getWidth(), menuImage.getHeight()/12);
		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 4 + menuSpacing * 4, menuImage, 0,  menuImage.getHeight()/12 * 4, menuImage.getWidth(), menuImage.getHeight()/12);
		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 5 + menuSpacing * 5, menuImage, 0,  menuImage.getHeight()/12 * 5, menuImage.getWidth(), menuImage.getHeight()/12);

		switch (menuCursor)
	    {
		    case 0:
		    	drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY, menuImage, 0,  menuImage.getHeight()/12 * 6, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
	    	
	    	case 1:
	    		drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 + menuSpacing , menuImage, 0,  menuImage.getHeight()/12 * 7, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		
	    		case 2:
	    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 2 + menuSpacing * 2, menuImage, 0,  menuImage.getHeight()/12 * 8, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		    		case 3:
		    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 3 + menuSpacing * 3, menuImage, 0, menuImage.getHeight()/12 * 9, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		    	case 4:
	    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 4 + menuSpacing * 4, menuImage, 0,  menuImage.getHeight()/12 * 10, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
		    	case 5:
	    			drawImageRegion(g, (128 - menuImage.getWidth()) / 2, menuY + menuImage.getHeight() / 12 * 5 + menuSpacing * 5, menuImage, 0,  menuImage.getHeight()/12 * 11, menuImage.getWidth(), menuImage.getHeight()/12);
		    	
		    	break;
	    	
	    	
	    }
		
	    }
    
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
	drawButton(11, g);
    }

    /**
     * Draws a soft-key label. buttonsImage holds 7 equal rows and yesNoImage 2 rows. Row by type:
     * 10 row 0 on the right, 11 row 1 on the left, 8 row 2 on the left, 16 row 3 on the left, 12
     * row 4 on the left, 9 row 5 on the left, 13 row 6 on the right; 14 is the top yes/no row on
     * the left and 15 the bottom row on the right. Unknown types draw nothing.
     */
    void drawButton(int imageType, Graphics g)
    {
	if (yesNoImage == null)
	{
	    yesNoImage = loadImage("/YesNo.png");
	}
	switch (imageType)
	{
	case 8:
	    drawImageRegion(g, 0, screenHeight - buttonsImage.getHeight() / 7,
		    buttonsImage, 0, buttonsImage.getHeight() / 7 * 2,
		    buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;

	case 9:
	    drawImageRegion(g, 0, screenHeight - buttonsImage.getHeight() / 7,
		    buttonsImage, 0, buttonsImage.getHeight() / 7 * 5,
		    buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;

	case 10:
	    drawImageRegion(g, 128 - buttonsImage.getWidth(), screenHeight
		    - buttonsImage.getHeight() / 7, buttonsImage, 0, 0,
		    buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;

	case 11:
	    drawImageRegion(g, 0, screenHeight - buttonsImage.getHeight() / 7,
		    buttonsImage, 0, buttonsImage.getHeight() / 7,
		    buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;

	case 12:
	    drawImageRegion(g, 0, screenHeight - buttonsImage.getHeight() / 7,
		    buttonsImage, 0, buttonsImage.getHeight() / 7 * 4,
		    buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;

	case 13:
	    drawImageRegion(g, 128 - buttonsImage.getWidth(), screenHeight
		    - buttonsImage.getHeight() / 7, buttonsImage, 0, buttonsImage.getHeight()
		    / 7 * 6, buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;
	case 14:
	    drawImageRegion(g, 0, screenHeight - yesNoImage.getHeight() / 2,
		    yesNoImage, 0, 0, yesNoImage.getWidth(), yesNoImage
			    .getHeight() / 2);
	    break;
	case 15:
	    drawImageRegion(g, 128 - yesNoImage.getWidth(), screenHeight
		    - yesNoImage.getHeight() / 2, yesNoImage, 0, yesNoImage
		    .getHeight() / 2, yesNoImage.getWidth(), yesNoImage
		    .getHeight() / 2);
	    break;
	
	case 16:
	    drawImageRegion(g, 0, screenHeight - buttonsImage.getHeight() / 7,
		    buttonsImage, 0, buttonsImage.getHeight() / 7 * 3,
		    buttonsImage.getWidth(), buttonsImage.getHeight() / 7);
	    break;

	}
    }

    /**
     * Puts both visible figures on step animation 2.
     */
    public void resetTracks()
    {
	this.setLeftStep(2);
	this.setRightStep(2);
    }

   

    public byte getPhase()
    {
	return phase;
    }

    public int getCameraX()
    {
	return cameraX;
    }

    public int getCameraY()
    {
	return cameraY;
    }

    /**
     * Prepares a course. It clears the phase flags and counters, sets both advance flags so the
     * first frame moves to slot 0, and marks every entered slot 9 (empty). It then chooses the
     * course length and step string and turns each of the first 41 characters into a digit in
     * expectedSteps. A courseNumber outside 1-10 keeps the previous stepCode, or null on first
     * use.
     */
    public void startCourse()
    {
	stepsChecking = false;
	stepsEntryOpen = false;
	stepAdvance = true;
	stepAdvanceRight = true;
	matchIndex = 0;
	enteredCount = 0;
	correctCount = 0;
	leftStepIndex = -1;
	rightStepIndex = -1;
	
	
    for (int i = 0; i < enteredSteps.length ; i++) 
    {
    	enteredSteps[i] = 9;
    }
    for (int i = 0; i < digitBuffer.length ; i++) {
    	digitBuffer[i] = 0;
    }

    // each course adds steps to the same sequence; 9 marks an unused slot
    switch (courseNumber) {
    case 1:
    	totalSteps = 10;
    	stepCode = "13031782269999999999999999999999999999999";
    	break;
    case 2:
    	totalSteps = 13;
    	stepCode = "13031782261719999999999999999999999999999";
    	break;
    case 3:
    	totalSteps = 16;
    	stepCode = "13031782261710179999999999999999999999999";
    	break;
    case 4:
    	totalSteps = 19;
    	stepCode = "13031782261710178129999999999999999999999";
    	break;
    case 5:
    	totalSteps = 22;
    	stepCode = "13031782261710178126039999999999999999999";
    	break;
    case 6:
    	totalSteps = 25;
    	stepCode = "13031782261710178126031119999999999999999";
    	break;
    case 7:
    	totalSteps = 28;
    	stepCode = "13031782261710178126031117819999999999999";
    	break;
    case 8:
    	totalSteps = 32;
    	stepCode = "13031782261710178126031117812603999999999";
    	break;
    case 9:
    	totalSteps = 36;
    	stepCode = "13031782261710178126031117812603061799999";
    	break;
    case 10:
    	totalSteps = 40;
    	stepCode = "13031782261710178126031117812603061767859";
    	break;
    }

    for (int i = 0; i < expectedSteps.length ;i++) {
    	expectedSteps[i] = Integer.parseInt("" + stepCode.charAt(i));
    }    
    }

    /**
     * Draws a w-by-h region of image at source (sx, sy) onto (dx, dy). The clip limits drawing to
     * the target rectangle, and the whole image is shifted by the source offset so that point
     * lands at the target corner. For menu row 7 with 24-pixel rows, sy is 168 and the image is
     * drawn 168 pixels above dy. The full-screen clip is restored afterwards, and failures are
     * only logged.
     */
    void drawImageRegion(Graphics g, int dx, int dy, Image image, int sx,
	    int sy, int w, int h)
    {
	try
	{
	    g.setClip(dx, dy, w, h);
	    g.drawImage(image, dx - sx, dy - sy, 0);
	    g.setClip(0, 0, 128, screenHeight);
	} catch (Exception ex)
	{
	    log("exception: " + ex);
	}
    }

        /**
         * Reads the font table: a glyph count, then a 16-bit char and a width byte for each glyph,
         * then a length-prefixed byte block that is read past. Offsets are running sums of the
         * widths, so widths 5, 3, 6 give offsets 0, 5, 8 in the strip image. Returns false if any
         * read fails and always closes the stream.
         */
        public boolean loadFont(String filePath)
    {
		boolean fStatus = false;
		InputStream fontStream = null;
    	try{
    		// The path starts with '/', so it is looked up from the root of the application's
    		// resources.
    		fontStream = filePath.getClass().getResourceAsStream(filePath);
            DataInputStream is = new DataInputStream(fontStream);
            int noOfChars = is.readInt();
            int i, k;
            fontChars = new char[noOfChars];
            fontWidths = new byte[noOfChars];
            fontOffsets = new int[noOfChars];
            for (i = 0; i < noOfChars; i++) {
                    fontChars[i] = is.readChar();
                    fontWidths[i] = is.readByte();
            }
            k = is.readInt();
            byte[] buffer = new byte[k];
            k = is.read(buffer, 0, k);
            
    		try {
	    		if (fontImage == null)
	            {
	                fontImage = Image.createImage("/f.png");
	               
	            }
            } catch (Exception exp) {
            }
            if (fontImage != null) {
    			fontHeight = fontImage.getHeight();
    	        k = 0;
    	        for (i = 0; i < noOfChars; i++) {
    	                fontOffsets[i] = k;
    	                k += fontWidths[i];
    	        }
            }
    		fStatus = true;

    	}catch(Exception exp){
    		fStatus = false;
    	}finally{
    		try{
    			if (fontStream != null) {
    				fontStream.close();
    			}
    		}catch(Exception exp){
    		}
    	}
	    return fStatus;
    }
    
        /**
         * Draws msg with the bitmap font from x, each glyph placed right after the previous one;
         * characters missing from the font are skipped without taking space. Returns false if
         * drawing throws.
         */
        public boolean  drawText(String msg, Graphics g, int x , int y)
    {
        boolean dStatus = false;

    	try{
            int msgLen = msg.length();
            int i = 0, j = 0, k = 0;
            int msgChar[] = new int[msgLen];

            for (i = 0; i < msgLen; i++ ){
                    msgChar[i] = charIndex(msg.charAt(i));
            }
                
            for (i = 0; i < msgChar.length; i++) {
                    j = msgChar[i];
                    if (j != -1) {
                    		drawImageRegion(g, x + k,  y, fontImage, fontOffsets[j], 0, fontWidths[j], fontHeight);
                            k += fontWidths[j];
                    }
            } // for 
           dStatus = true;
    	} catch(Exception e) {
    		dStatus = false;
    	}
        
        return dStatus;
    }
        
    /**
     * Linear search of the font characters; -1 means the character is not in the font.
     */
    private int charIndex(char chr)
    {
            int i = 0;
            boolean found = false;
            while (found == false && i < fontChars.length) {
                    if (fontChars[i] == chr)
                            found = true;
                    else
                            i++;
            }
            if (found == false)
                    i = -1;
            return i;
    }
    
    /**
     * Pixel width of msg in the bitmap font, counting only known characters; used to center
     * wrapped lines.
     */
    int measureText(String msg) {
    	int strWidth = 0;
    	try {

    	 int msgLen = msg.length();
         int i=0;
         for (i = 0; i < msgLen; i++ ){
                 int msgChar = charIndex(msg.charAt(i));
                 if (msgChar != -1)
                         strWidth+=fontWidths[msgChar];
         }
    	} catch (Exception exp) {
    	}
    	return strWidth;
    }

    /**
     * Splits text into lines of at most 15 characters and draws them 15 pixels apart. Each pass
     * copies up to 15 characters; a chunk containing a space is cut at its last space and the next
     * line starts after it, so "Follow the sequence" gives "Follow the" and continues at
     * "sequence". A chunk without a space keeps 14 characters plus '-', and stepping back one
     * character makes the 15th start the next line. lineCount and maxLineCount are updated for
     * paging.
     */
    public boolean drawWrappedText(String text, Graphics g, int align ,int startX , int startY)
    {
        boolean bWrapDrawn = false;
        char inBuffer[] = text.toCharArray();
        int outBufLen = 15;
        int lastSpace = 0;
        int lastSpaceOriginal = 0;
        int copyLen = 0;
        boolean lastLine = false;
        boolean spaceWasFound = true;
        int i = 0, cntr = 0, tempStartX = 0, tempStartY = 0;
        char outBuffer[] = new char[outBufLen];
        char scrollText[] = new char[outBufLen];
        String outStr = null; 
        tempStartX = startX;
        lineCount = 0;
        try {

           	tempStartY = startY;
                
                while (true) {
                        int lincnt = 0;
                        while (lincnt < outBufLen) {
                                // The input is used up: this chunk is the last line and keeps only
                                // the characters actually copied.
                                if (cntr > inBuffer.length - 1) {
                                        copyLen = lincnt;
                                        lastLine = true;
    
                                        break;
                                } else {
                                        outBuffer[lincnt] = inBuffer[cntr];
                                        
                                        if (outBuffer[lincnt] == ' ') {
                                                lastSpace = lincnt;
                                                lastSpaceOriginal = cntr;
                                                spaceWasFound = true;
    
                                        }
                                }
                                lincnt++;
                                cntr++;
                        } // while
                        if (lastLine == true) {
                                 	for (i = 0; i < copyLen; i++) {
                                            scrollText[i] = outBuffer[i];
                                    }
                                    
                                } else {
                                        if (spaceWasFound == true) {
                                                // break the line at the last space
                                                for (i = 0; i < lastSpace; i++)
                                                        scrollText[i] = outBuffer[i];
                                                cntr = lastSpaceOriginal + 1;
                                        } else {
                                                // no space in this chunk: split the word with a hyphen
                                                for (i = 0; i < outBuffer.length - 1; i++) {
                                                        scrollText[i] = outBuffer[i];
                                                }
                                    scrollText[i] = '-';
                                         cntr--;
                                        } // if spacewasfound
                                }
    			outStr = new String(scrollText);
                        // Blanked so a shorter next line does not carry over characters from this
                        // one; trim then removes the padding.
                        for(i = 0; i < outBufLen;i++) {
                                scrollText[i] = ' ';
                        }
                        lineCount++;
                        outStr = outStr.trim();
                        if (lineCount > maxLineCount)
                        {
                        	maxLineCount = lineCount;
                        }
                        switch (align) {
                        case 0:
                    	    // Lines outside the text window are counted but not drawn, which is
                    	    // how paging hides earlier lines.
                    	    if (lineCount > textFirstLine && lineCount < textLastLine)
                            {
                                //Center Alignment.
                                drawText(outStr, g, (128 - measureText(outStr)) / 2,tempStartY);
                    	    	tempStartY = tempStartY + 15 ;                            	
                            }
                            break;
                            
                        case 1:
                        	// Left Alignment.
                        	if (lineCount > textFirstLine && lineCount < textLastLine)
                            {
	                                drawText(outStr, g, tempStartX, tempStartY);
	                                tempStartY = tempStartY + 15 ;	
	                                
                            }
    
                            break;
                            
                        case 2:
                                // Align from starting X position.
                                drawText(outStr, g, tempStartX, tempStartY);
                                break;
                                
                        }	
                       	if (lastLine == true) {
                            break;
                        } else {
                                spaceWasFound = false;                                

                        }
                        
                } // while (true)
        }catch(Exception exp){
            System.out.println("exception in textBreak "+exp.toString());
        }
        return bWrapDrawn;
    }

    
    public boolean resetTextState()
    {
		boolean iStatus = false;
    	try{
			textFirstLine = 0;
			textLastLine = 15;
			linesPerPage = textLastLine - 1;
			lineCount = 0;
			maxLineCount = 0;
			textScrolling = false;
			iStatus = true;
    	} catch(Exception ex) {
	    log("In Exception mainMenuValueReset==>"+ex);
	}
    	return iStatus;
    }
}

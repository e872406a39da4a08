import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {

	private boolean animated;
	private boolean redraw;
	private boolean inputEnabled;

	private int timer;

	private byte selected;
	private static final int _splashdelay = 20;

	private static final byte _contitem = 0;
	private static final byte _helpitem = 1;
	private static final byte _optionsitem = 2;
	private static final byte _aboutitem = 3;
	private static final byte _exititem = 4;
	private static final byte _soundsitem = 5;
	private static final byte _restartitem = 6;
	private static final byte _backitem = 7;
	private static final byte _returnitem = 8;
	private static final byte _melodyitem = 9;
	private static final byte _yesitem = 10;
	private static final byte _noitem = 11;
	private static final byte _vibrate = 12;
	private static final byte _records = 13;
	

	public byte type;

	public static final byte TYPE_LOGO = 0;
	public static final byte TYPE_MAIN = 1;
	public static final byte TYPE_OPTIONS = 2;
	public static final byte TYPE_INGAME = 3;
	public static final byte TYPE_HELP_0 = 4;
	public static final byte TYPE_HELP_1 = 5;
	public static final byte TYPE_ASK = 6;
	public static final byte TYPE_SCORES = 7;

	public static final byte TYPE_NEWGAMES = 9;
	public static final byte TYPE_CONTINUE = 10;
	public static final byte TYPE_ENTER_NAME = 11;

	public static final byte TYPE_LOADING = 12;

	private Image buj;
	private byte buoyBob;

	private static final byte _itemx = 38;
	private static final byte _seabobmax = 20;
	public int flx;

	private GameScreen gameScreen = null;

	public int helplen;
	public static final int helpx0 = 12;
	public int helpy;
	public int helpy0;
	public int helpyn;
	public Image imgFlash;
	private byte itemLength;
	private byte[] items;
	public Image logo;
	private byte menupadding = 10;
	private byte seaBobDir;
	
	private static final byte _seay = 101;
	private static final int _seatile = 64;
	private byte seaAnimator;
	private byte buoyBobDir;
	
	private byte seax;
	private byte seaBob;
	
	private Random random;
	
	private static final byte line = 12;
	
	private long currentTimeMillis;
	private static final int _nameidle = 1000;
	private long lastKeyTime;
	
	private long lastWaveTime;

	private boolean exitConfirmed;

	private int lastKey;

	private int row;

	private Image splash;

	public Menu(GameScreen gameScreen) {
		seax = -8;
		seaBob = 15;
		seaBobDir = 0;
		seaAnimator = 0;
		flx = 64;
		currentTimeMillis = 0L;
		lastWaveTime = 0L;
		random = null;
		selected = 0;
		menupadding = 10;
		type = -1;
		items = new byte[9];
		itemLength = 0;
		splash = null;
		logo = null;
		imgFlash = null;
		buj = null;
		buoyBob = 0;
		buoyBobDir = 0;
		animated = false;
		redraw = false;
		inputEnabled = true;
		exitConfirmed = false;
		lastKeyTime = 0L;
		timer = 0;
		row = 0;
		lastKey = 0;
		this.gameScreen = gameScreen;
		random = new Random();
	}

	// Cycles the current name character through the letters of the pressed key
	private void changeValue(int key) {
		// Keys 48 and 49 give f == l == 32, so they alternate between a space and their own digit.
		byte f = 32;
		byte l = 32;
		byte digit = 48;
		switch (key) {
		case Canvas.KEY_NUM0:
			f = 32;
			l = 32;
			digit = 48;
			break;
		case Canvas.KEY_NUM1:
			f = 32;
			l = 32;
			digit = 49;
			break;
		case Canvas.KEY_NUM2:
			f = 65;
			l = 67;
			digit = 50;
			break;
		case Canvas.KEY_NUM3:
			f = 68;
			l = 70;
			digit = 51;
			break;
		case Canvas.KEY_NUM4:
			f = 71;
			l = 73;
			digit = 52;
			break;
		case Canvas.KEY_NUM5:
			f = 74;
			l = 76;
			digit = 53;
			break;
		case Canvas.KEY_NUM6:
			f = 77;
			l = 79;
			digit = 54;
			break;
		case Canvas.KEY_NUM7:
			f = 80;
			l = 83;
			digit = 55;
			break;
		case Canvas.KEY_NUM8:
			f = 84;
			l = 86;
			digit = 56;
			break;
		case Canvas.KEY_NUM9:
			f = 87;
			l = 90;
			digit = 57;
			break;
		}

		// Names holds 5 chars per row, so row * 5 + selected addresses character selected of that
		// score row; selected stays below itemLength (5) in name entry.
		if (gameScreen.Names[row * 5 + selected] == l) {
			// After the last letter of a key comes its digit, and the next press wraps to the
			// first letter because the digit is outside f..l.
			gameScreen.Names[row * 5 + selected] = (char) digit;
		} else {
			gameScreen.Names[row * 5 + selected]++;
			// Any char outside this key's range, such as the '-' placeholder or a letter from
			// another key, jumps to the key's first letter. For example, key 50 cycles A, B, C,
			// '2', A.
			if (gameScreen.Names[row * 5 + selected] < f
					|| gameScreen.Names[row * 5 + selected] > l) {
				gameScreen.Names[row * 5 + selected] = (char) f;
			}
		}
	}

	public void commandAction(boolean flag) {
		if (!flag && !gameScreen.gameCreated()) {
			setActive(TYPE_MAIN);
			return;
		}
	}

	public int draw() {
		// Animated menus redraw every frame; others draw only once after redraw is set by a key or
		// state change, and then redraw is cleared.
		if (!animated) {
			if (!redraw) {
				return 0;
			}
			redraw = false;
		}
		switch (type) {
		case TYPE_HELP_1:
		case TYPE_HELP_0:
			drawHelp();
			break;

		case TYPE_LOGO:
			drawIntro();
			// The logo screen returns 30 instead of 0; the caller decides what this value means.
			return 30;

		case TYPE_MAIN:
		case TYPE_OPTIONS:
		case TYPE_NEWGAMES:
			drawMain();
			break;

		case TYPE_INGAME:
			drawItems();
			break;

		case TYPE_ASK:
			drawConfirm();
			break;

		case TYPE_SCORES:
			drawScores();
			break;

		case TYPE_ENTER_NAME:
			// Move to the next character once the key has not been pressed for a while
			if (lastKeyTime != -1L && _nameidle < System.currentTimeMillis() - lastKeyTime) {
				selected++;
				if (selected >= itemLength) {
					selected = 0;
				}
				lastKeyTime = -1L;
			}
			drawNameEntry();
			break;
			
		default:
			break;
		}
		return 0;
	}

	private void drawConfirm() {
		drawMain();
		gameScreen.drawString(gameScreen.st.get("Are you sure?"), 10,
				GameScreen.SCREEN_HEIGHT - 55, false, false);
	}

	public void drawHelp() {
		int i;
		// 16 + 16 + 4 = 36 px top margin below the "Help" title.
		helpy0 = 16
				+ ((8) << 1)
				+ 4;
		helpyn = GameScreen.SCREEN_HEIGHT - 16 - 8;
		gameScreen.scrGrap.drawImage(gameScreen.bumaga, 0, 0, 20);
		gameScreen.scrGrap.drawImage(gameScreen.Pechatj, 0, GameScreen.SCREEN_HEIGHT
				- gameScreen.Pechatj.getHeight(), 20);
		gameScreen.drawString(gameScreen.st.get("Help"), 0, 14, true, false);

		// selected is the scroll offset in help, so each step of it shifts the text up by 8 px;
		// each line then advances 11 px. Lines above helpy0 - 8 are skipped, and drawing stops past
		// helpyn.
		i = helpy0 + (- selected) * 8 - 8;
		switch (type) {
		case TYPE_HELP_0:
			helplen = gameScreen.st.help1[gameScreen.st.locint].length;
			break;

		case TYPE_HELP_1:
			helplen = gameScreen.st.control1[gameScreen.st.locint].length;
			break;
		}
		for (int a = 0; a < helplen; a++) {
			i += (8 + 3);
			if (i < helpy0 - 8) {
				continue;
			}
			if (i > helpyn) {
				break;
			}
			gameScreen.scrGrap.setColor(0x00FFffFF);
			switch (type) {
			case TYPE_HELP_0:
				gameScreen.drawString(
						gameScreen.st.help1[gameScreen.st.locint][a],
						helpx0, i, false, false);
				break;

			case TYPE_HELP_1:
				gameScreen.drawString(
						gameScreen.st.control1[gameScreen.st.locint][a], helpx0, i,
						false, false);
				break;
			}
		}

		gameScreen.scrGrap.setColor(0);
		// Up and down arrows appear only when there is more text to scroll to; timer (0..9) moves
		// each arrow up to 4 px.
		if (selected > 0 && itemLength > 0) {
			gameScreen.drawTriagle(GameScreen.SCREEN_WIDTH >> 1, 5
					- (timer >> 1), 0, 5);
		}
		if (selected < itemLength - 1) {
			gameScreen.drawTriagle(GameScreen.SCREEN_WIDTH >> 1, GameScreen.SCREEN_HEIGHT - 10
					+ (timer >> 1), 1, 5);
		}
		timer++;
		if (timer >= 10) {
			timer = 0;
		}
		gameScreen.repaint();
		gameScreen.serviceRepaints();
	}
	
	private void drawItems() {
		// The box height is 11 px per item; for 5 in-game items, height = 55, so the box is centred
		// at y = (220 - 55) / 2 = 82.
		int height = itemLength * (8 + 3);
		gameScreen.scrGrap.setColor(15789025);
		int width = 110;
		gameScreen.scrGrap.fillRect(GameScreen.SCREEN_WIDTH - width >> 1,
				GameScreen.SCREEN_HEIGHT - height >> 1,
				width, height + 4);
		int y = GameScreen.SCREEN_HEIGHT - height >> 1;
		for (byte a = 0; a < itemLength; a++) {
			// The highlight is hidden while input is disabled.
			if (a == selected && inputEnabled) {
				gameScreen.scrGrap.setColor(0x00cccccc);
				gameScreen.scrGrap.fillRect(GameScreen.SCREEN_WIDTH - width >> 1, y
						+ 3, width, 8);
			}
			y += (8 + 3);
			gameScreen.drawString(itemText(a), 0, y
					- 8, true, false);
		}
		gameScreen.scrGrap.setColor(0);
		gameScreen.scrGrap.drawRect(GameScreen.SCREEN_WIDTH - width >> 1,
				GameScreen.SCREEN_HEIGHT - height >> 1, width, height + 5);
	}

	private void drawIntro() {
		// The intro runs as a state machine on selected: load the logo, scroll it (row is its y)
		// from below the screen to the centre, load the splash, wait _splashdelay frames, draw it,
		// then wait 100 frames and open the main menu.
		switch (selected) {
		case 0:
			try {
				logo = Image.createImage("/images/logo.png");
			} catch (Exception e) {
			}
			gameScreen.scrGrap.setColor(0);
			gameScreen.scrGrap.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
			// If logo.png fails to load, logo stays null and this line throws.
			row = GameScreen.SCREEN_HEIGHT + (logo.getHeight() >> 1);
			selected++;
			break;

		case 1: {
			gameScreen.scrGrap.drawImage(logo, GameScreen.SCREEN_WIDTH >> 1, row, 3);
			row--;
			if (row <= GameScreen.SCREEN_HEIGHT >> 1) {
				logo = null;
				selected++;
			}
		}
			break;

		case 2:
		
			try {
				splash = Image.createImage("/images/zastavka.png");
			} catch (Exception e) {
			}
			timer = 0;
			selected++;
			break;

		case 3:
			timer++;
			if (timer >= _splashdelay) {
				selected++;
			}
			break;

		case 4:
			gameScreen.scrGrap.drawImage(splash, GameScreen.SCREEN_WIDTH >> 1,
					GameScreen.SCREEN_HEIGHT >> 1, 3);
			timer = 0;
			selected++;
			break;

		case 5:
			timer++;
			if (timer >= 100) {
				splash = null;
				loadimages();
				gameScreen.loadsea();
				setActive(TYPE_MAIN);
			}
			break;

		}
	}

	private void drawMain() {
		updateAnimation();
		gameScreen.scrGrap.setColor(0);
		gameScreen.scrGrap.fillRect(0, 0, GameScreen.SCREEN_WIDTH, 131);
		try {
			gameScreen.scrGrap.drawImage(gameScreen.sea[gameScreen.seaFrame], seax, _seay
					+ seaBob - 7, 20);
			gameScreen.scrGrap.drawImage(gameScreen.sea[gameScreen.seaFrame], seax + _seatile, _seay
					+ seaBob - 7, 20);
			gameScreen.scrGrap.drawImage(gameScreen.sea[gameScreen.seaFrame], seax + 128,
					_seay + seaBob - 7, 20);
			gameScreen.schet();
			int bottom = 20;
			for (byte item = 0; item < itemLength; item++) {
				// Items are stacked up from 20 px above the bottom, 12 px apart, so the last item
				// is always at y = 200.
				int y = GameScreen.SCREEN_HEIGHT - bottom
						- line * (itemLength - item - 1);
				gameScreen.drawString(itemText(item), _itemx, y, false,
						false);
			}

			int markerY = GameScreen.SCREEN_HEIGHT - bottom
					- line * (itemLength - selected - 1);
			// The buoy marks the selected row, and buoyBob (0..3) makes it bob.
			gameScreen.scrGrap.drawImage(buj, _itemx - buj.getWidth() - 2, markerY
					- buj.getHeight() + buoyBob + 8, 20);
			if (gameScreen.flash) {
				gameScreen.scrGrap.drawImage(imgFlash, flx, 2, 20);
				// The flash shows for only one frame per request.
				gameScreen.flash = false;
			}
		} catch (Exception e) {
			System.out.println("Error draw main=" + e);
		}
	}

	private void drawNameEntry() {
		try {
			gameScreen.scrGrap.drawImage(gameScreen.bumaga, 0, 0, 20);
			gameScreen.scrGrap.drawImage(gameScreen.Pechatj, 0, GameScreen.SCREEN_HEIGHT
					- gameScreen.Pechatj.getHeight(), 20);
			gameScreen.drawRecords();
			timer++;
			// Blinking cursor under the character being edited
			if ((timer / 5) % 2 == 0) {
				gameScreen.scrGrap.setColor(0);
				gameScreen
						.scrGrap.fillRect(
								82 + selected * gameScreen.strW2,
								4 + 8 * 5 + (8 + 3) * row,
								gameScreen.strW2, 2);
			}
		} catch (Exception e) {
		}
	}

	private void drawScores() {
		try {
			gameScreen.scrGrap.drawImage(gameScreen.bumaga, 0, 0, 20);
			gameScreen.scrGrap.drawImage(gameScreen.Pechatj, 0, GameScreen.SCREEN_HEIGHT
					- gameScreen.Pechatj.getHeight(), 20);
		} catch (Exception e) {
		}
		gameScreen.drawRecords();
	}

	private String itemText(byte index) {
		switch (items[index]) {
		case _contitem:
			return gameScreen.st.get("Continue");

		case _vibrate:
			return gameScreen.st.get(gameScreen.Vibrate ? "Vibrate ON" : "Vibrate OFF");
			
		case _restartitem:
			return gameScreen.st.get("New Games");

		case _optionsitem:
			return gameScreen.st.get("Options");

		case _helpitem:
			return gameScreen.st.get("Help");

		case _exititem:
			return gameScreen.st.get("Exit");

		case _aboutitem:
			return gameScreen.st.get("About");

		case _backitem:
			return gameScreen.st.get("Back");

		case _soundsitem:
			return gameScreen.st.get(gameScreen.Sounds ? "Sounds ON"
					: "Sounds OFF");
			
		case _melodyitem:
			return gameScreen.st.get(gameScreen.Melody ? "Melody ON"
					: "Melody OFF");

		case _returnitem:
			return gameScreen.st.get("Return");

		case _records:
			return gameScreen.st.get("HI-Scores");

		case _yesitem:
			return gameScreen.st.get("Yes");

		case _noitem:
			return gameScreen.st.get("No");
		}
		return null;
	}

	public void keyPressed(int act, int key) {
		// While input is disabled, which is only during the melody toggle, key presses and state
		// changes are ignored.
		if (!inputEnabled) {
			return;
		}
		// Any key skips the intro and does the same loading that intro step 5 does.
		if (type == TYPE_LOGO) {
			logo = null;
			loadimages();
			gameScreen.loadsea();
			setActive(TYPE_MAIN);
			return;
		}
		if (type == TYPE_ENTER_NAME) {
			if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
				// A different digit key moves on to the next character at once, without waiting
				// for the idle timeout; lastKeyTime == -1 means the cursor has already moved.
				if (lastKeyTime != -1L && key != lastKey) {
					selected++;
					if (selected >= itemLength) {
						selected = 0;
					}
				}
				lastKey = key;
				lastKeyTime = System.currentTimeMillis();
				changeValue(key);
				redraw = true;
				return;
			}
			// A non-digit key marks the current character as committed, so the timeout in draw()
			// will not move the cursor again.
			lastKeyTime = -1L;
		} else if (type == TYPE_HELP_0 || type == TYPE_HELP_1) {
			if (act == Canvas.LEFT) {
				// In help, left/up and right/down switch between the two help pages instead of
				// scrolling.
				setActive((byte) (type == TYPE_HELP_0 ? TYPE_HELP_1 : type - 1));
				return;
			}
			if (act == Canvas.RIGHT) {
				setActive((byte) (type == TYPE_HELP_1 ? TYPE_HELP_0 : type + 1));
				return;
			}
		}
		switch (act) {
		case Canvas.UP:
		case Canvas.LEFT:
			moveSelection(false);
			break;

		case Canvas.RIGHT:
		case Canvas.DOWN:
			moveSelection(true);
			break;

		case Canvas.FIRE:
			switch (type) {
			case TYPE_MAIN:
			case TYPE_OPTIONS:
			case TYPE_INGAME:
			case TYPE_ASK:
			case TYPE_NEWGAMES:
			case TYPE_CONTINUE:
				selectItem();
				break;

			case TYPE_HELP_1:
			case TYPE_HELP_0:
				if (gameScreen.game) {
					gameScreen.gm.draw();
					setActive(TYPE_INGAME);
				} else
					setActive(TYPE_MAIN);
				break;

			// Before Exit was confirmed, the scores return to the main menu and start the theme if
			// it is not loaded; after the Yes confirmation (exitConfirmed), they quit.
			case TYPE_SCORES:
				if (!exitConfirmed) {
					if (gameScreen.sndSplash == null) {
						gameScreen.sndTemaLoad();
						gameScreen.sndStart();
					}
					setActive(TYPE_MAIN);
				} else {
					gameScreen.quit();
				}
				break;

			case TYPE_ENTER_NAME:
				gameScreen.sndStart();
				setActive(TYPE_MAIN);
				break;
			}
			break;
		}

		redraw = true;
	}

	public void loadimages() {
		try {
			imgFlash = Image.createImage("/images/flash.png");
			buj = Image.createImage("/images/buj.png");
		} catch (Exception e) {
		}
	}

	private void updateAnimation() {
		updateSeaWave();

		// Bobbing sea
		switch (seaBobDir) {
		case 0:
			seaBob--;
			if (seaBob <= 0) {
				seaBob = 0;
				seaBobDir = 1;
			}
			break;

		case 1:
			seaBob++;
			if (seaBob >= _seabobmax) {
				seaBob = _seabobmax;
				seaBobDir = 0;
			}
			break;
		}

		// Scrolling sea
		switch (seaAnimator) {
		case 0:
			seax--;
			if (seax <= -16) {
				seax = -16;
			}
			break;

		case 1:
			seax++;
			if (seax >= 0) {
				seax = 0;
			}
			break;
		}

		// Bobbing buoy
		switch (buoyBobDir) {
		case 0:
			buoyBob--;
			if (buoyBob <= 0) {
				buoyBob = 0;
				buoyBobDir = 1;
			}
			break;

		case 1:
			buoyBob++;
			if (buoyBob >= 3) {
				buoyBob = 3;
				buoyBobDir = 0;
			}
			break;
		}
	}

	private void moveSelection(boolean down) {
		if (down) {
			if (selected < itemLength - 1) {
				selected++;
			}
		} else if (selected > 0) {
			selected--;
		}
	}

	public void setActive(byte newType) {
		// Since input was enabled to get here, this assignment has no effect.
		if (!inputEnabled) {
			return;
		}
		inputEnabled = true;
		redraw = true;
		animated = false;
		type = newType;
		// Every state change resets the selection to the first item.
		itemLength = 0;
		selected = 0;
		switch (type) {
		case TYPE_LOGO:
			animated = true;
			break;

		case TYPE_MAIN:
			timer = 1;
			row = 2;

			// newType is reused as an index offset: 1 when there is a game to continue, so Continue
			// takes slot 0 and the rest shift down by one.
			newType = 0;
			if (!gameScreen.newgame) {
				newType = 1;
				items[0] = _contitem;
			}
			items[0 + newType] = _restartitem;
			items[1 + newType] = _optionsitem;
			items[2 + newType] = _helpitem;
			items[3 + newType] = _records;
			items[4 + newType] = _aboutitem;
			items[5 + newType] = _exititem;
			itemLength = (byte) (6 + newType);
			animated = true;
			break;

		case TYPE_OPTIONS:
			timer = 1;
			row = 2;

			items[0] = _melodyitem;
			items[1] = _soundsitem;
			items[2] = _vibrate;
			items[3] = _backitem;
			itemLength = 4;
			animated = true;
			break;

		case TYPE_HELP_0:
			animated = true;
			timer = 0;
			// For help pages, itemLength is the scroll limit for selected rather than an item
			// count.
			itemLength = 30;
			break;

		case TYPE_HELP_1:
			animated = true;
			timer = 0;
			itemLength = 47;
			break;

		// The in-game menu is not animated, so it redraws only on input.
		case TYPE_INGAME:
			items[0] = _returnitem;
			items[1] = _soundsitem;
			items[2] = _vibrate;
			items[3] = _helpitem;
			items[4] = _exititem;
			itemLength = 5;
			break;

		case TYPE_ASK:
			items[0] = _yesitem;
			items[1] = _noitem;
			itemLength = 2;
			animated = true;
			break;

		case TYPE_SCORES:
			animated = true;
			// Scores uses 10 as its scroll limit; this screen has no items array entries.
			itemLength = 10;
			break;

		// itemLength is set here but items are not filled, so selection on this screen reads
		// whatever items last held.
		case TYPE_NEWGAMES:
			timer = 1;
			row = 2;
			itemLength = 4;
			break;

		case TYPE_ENTER_NAME:
			animated = true;
			itemLength = 5;
			lastKeyTime = -1L;
			lastKey = 0;
			break;
		}
	}

	public void setPlace(int place) {
		if (place != -1) {
			row = place;
			// The row that name entry edits starts as '-----'.
			for (byte ch = 0; ch < 5; ch++) {
				gameScreen.Names[row * 5 + ch] = 45;
			}

			setActive(TYPE_ENTER_NAME);
			return;
		} else {
			setActive(TYPE_SCORES);
			return;
		}
	}
	
	private void selectItem() {
		switch (items[selected]) {
		case _contitem:
			gameScreen.gameAction(GameScreen.GAME_CREATE);
			gameScreen.gm.mode = 1;
			break;

		case _optionsitem:
			setActive(TYPE_OPTIONS);
			break;

		case _aboutitem:
			setActive(TYPE_LOGO);
			break;

		case _helpitem:
			if (gameScreen.bumaga == null) {
				gameScreen.loadblank();
			}
			setActive(TYPE_HELP_0);
			break;

		case _exititem:
			if (type == TYPE_INGAME) {
				gameScreen.gameAction(GameScreen.GAME_DELETE);
				break;
			} else {
				setActive(TYPE_ASK);
			}
			break;

		case _soundsitem:
			gameScreen.Sounds = !gameScreen.Sounds;
			break;

		case _restartitem:
			gameScreen.newgame = true;
			gameScreen.Sgame = false;
			gameScreen.stranicas = 0;
			gameScreen.evenfazas = 0;
			gameScreen.gameAction(GameScreen.GAME_CREATE);
			gameScreen.plScores = 0;
			gameScreen.gm.mode = 1;
			break;

		case _backitem:
			setActive(TYPE_MAIN);
			break;

		case _melodyitem:
			// inputEnabled blocks input while the sound starts or stops.
			inputEnabled = false;
			gameScreen.Melody = !gameScreen.Melody;
			if (gameScreen.Melody)
				gameScreen.sndStart();
			else
				gameScreen.sndStop();
			inputEnabled = true;
			break;
			
		case _returnitem:
			gameScreen.gameAction(GameScreen.GAME_CREATE);
			break;

		case _records:
			if (gameScreen.bumaga == null) {
				gameScreen.loadblank();
			}
			setActive(TYPE_SCORES);
			break;

		case _vibrate:
			gameScreen.Vibrate = !gameScreen.Vibrate;
			break;

		case _yesitem:
			gameScreen.drawLoading((byte) 25);
			gameScreen.drawLoading((byte) 45);
			// Levels below 8 reset progress to a new game; at 8 or more, saved progress is clamped
			// to level 8, phase 6, before the records are written.
			if (gameScreen.stranicas < 8) {
				gameScreen.newgame = true;
				gameScreen.Sgame = false;
				gameScreen.stranicas = 0;
				gameScreen.evenfazas = 0;
			} else {
				gameScreen.newgame = false;
				gameScreen.Sgame = true;
				gameScreen.stranicas = 8;
				gameScreen.evenfazas = 6;
			}
			gameScreen.writeRecords();
			gameScreen.drawLoading((byte) 65);
			exitConfirmed = true;
			if (gameScreen.bumaga == null) {
				gameScreen.loadblank();
			}
			setActive(TYPE_SCORES);
			break;

		case _noitem:
			setActive(TYPE_MAIN);
			break;
		}
	}

	private void updateSeaWave() {
		currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastWaveTime >= 3000L) {
			lastWaveTime = currentTimeMillis;
			// Every 3 s the sea drift direction is picked at random; seax then moves between -16
			// and 0.
			seaAnimator = (byte) ((Math.abs(random.nextInt())) % 2);
		}
	}
}

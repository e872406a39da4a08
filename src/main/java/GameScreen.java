/*
 * Runs the whole display and application state. The constructor builds an off-screen image, the
 * Strings and Menu objects, loads saved data and glyph images, starts a GameLoop and starts the
 * looping theme. On each loop pass, draw applies the last queued key to the game or to the menu,
 * chosen by inGame, renders into scrImg and repaints; paint then copies that image to the screen.
 * gameAction moves between menu and game by creating or dropping the Game and stopping or starting
 * the music. Scores, names, options and progress live in fields here and are stored as a single
 * record by writeRecords and restored by readRecords.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas that draws everything into a 176x220 off-screen image and blits it in paint;
 * key presses are queued here and handled on the GameLoop thread in draw.
 */
public class GameScreen extends Canvas 
{
	//Bermudi
	private static final int RECORDS_TOP=40;
	/**
	 * Fallback frame length in milliseconds, used when the game or menu draw returns zero.
	 */
	private static final short FRAME_PERIOD=100;
	/**
	 * SK1 and SK2 are compared directly with the raw key code from keyPressed, not with a game
	 * action. SK1 acts as fire and SK2 as a command key.
	 */
	public static final byte SK1=-6;
	public static final byte SK2=-7;
	
	//GAME CONSTANTS
	public static final byte GAME_CREATE=0;
	public static final byte GAME_DELETE=1;
	public static final byte GAME_GAMEOVER=2;
	
	//Главное окно
	public Bermud br=null;
	
	//РЕКОРДЫ
	private int scores []=new int[10];
	/**
	 * Ten names of five characters each, packed end to end; the name for table row j starts at
	 * index j*5.
	 */
	public char Names[]= new char[45+5];
	public int plScores=0;

	//RANDOM	
	public Random rnd=null;
	
	//Экранный буфер
	public static final int SCREEN_WIDTH=176,SCREEN_HEIGHT=220;
	public Image scrImg=null;
	public Graphics scrGrap=null;
	
	//ТРЕД
	public GameLoop loop=null;
	
	//Игра-класс
	public Game gm=null;
	
    //Меню-класс
    public Menu mn=null;
    
    //Стринги-класс
    public Strings st=null;
    
    //Обработка нажатий
	private int pendingKey=0;
	/**
	 * Set by keyPressed and cleared by keyReleased, so it is true while a key is held down.
	 */
	public boolean nazhal=false;
	
	//Шрифт
	public static final byte strH=8;
	public static final byte strH2=8;
	/**
	 * Horizontal step in pixels per character for the big glyph set (strW) and the small one
	 * (strW2); strH is used only for vertical centring.
	 */
	public byte strW=9,strW2=8;
	
	//Сколько фаз корабля
	public byte stranicas=0;
	/**
	 * Saved with the records; on game over both are reset to 0 when stranicas is below 8,
	 * otherwise they are pinned to 8 and 6.
	 */
	public byte evenfazas=0;
	
	//Наборы букв
    private Image smallLetters[]=new Image[31];//[0-25]-A-Z, [26]-. [27]-, [28]-? [29]-! [30]--
	private Image bigDigits[]=new Image[10];//[0-9] numbers
	private Image bigLetters[]=new Image[31];//[0-25]-A-Z, [26]-. [27]-, [28]-? [29]-! [30]--
	private Image smallDigits[]=new Image[10];//[0-9] numbers
	public Image Pechatj=null;
	public Image bumaga=null;
	public Image top=null;
	public Image sea[];
	
	//OPTION
	public boolean Sounds=true;
	/**
	 * Melody gates sndStart; Sounds and Melody are both persisted in the record.
	 */
	public boolean Melody=true;
	public boolean Vibrate=true;
	public boolean Sgame=false;
	public boolean newgame=true;

	//прослушиваем состояние игры
	public boolean inGame=false;
	/**
	 * Both flags are set together in gameAction, but draw can clear inGame alone when gm.play
	 * returns true, leaving game still set.
	 */
	public boolean game=false;
	
	//Наш саунд
	public Player sndSplash=null;
	
	//Состояния игры
	private byte tick=0;
	public boolean flash=false;
	/**
	 * Index into sea, kept in 0..2 by schet.
	 */
	public byte seaFrame=0;
	
	//Fonts
	public Font fs,fm,fl;
	
	/**
	 * Persisted as a single byte in the record.
	 */
	public byte energy=8;
	
    //Вибрация
    public void Vibra()
    {
        // Vibrates for 500 ms through the MIDlet's Display; when the option is off or the device
        // refuses, nothing happens.
        if(Vibrate==false)return;
        try
        {
	        Display e=Display.getDisplay(br);
	    	e.vibrate(500);
        }catch(Exception e){}
    }
	
	//Добавление рекорда
	public int addRecord()
	{
		// Keeps scores sorted high to low by inserting plScores before the first entry it strictly
		// beats. A tie therefore ranks below the existing score, and a score beating none returns
		// -1.
		for(int i =0;i<10;i++)
		{
			if(plScores>scores[i])
			{
				int temp=i;
				// Shifts rows i..8 down by one, together with their names; row 9 falls off the
				// table. Example: with scores 500, 300, 100, 0 and plScores 200, i is 2, the 100
				// moves to row 3, and 2 is returned.
				for(int j=9;j>temp;j--)
				{
					scores[j]=scores[j-1];
					Names[(j)*5] = Names[(j-1)*5];
					Names[(j)*5+1] = Names[(j-1)*5+1];
					Names[(j)*5+2] = Names[(j-1)*5+2];
					Names[(j)*5+3] = Names[(j-1)*5+3];
					Names[(j)*5+4] = Names[(j-1)*5+4];
				}
				// The new row gets a blank five-character name, which the caller fills in using
				// the returned index.
				scores[i]=plScores;
				
				Names[i*5]=' ';
				Names[i*5+1]=' ';
				Names[i*5+2]=' ';
				Names[i*5+3]=' ';
				Names[i*5+4]=' ';
				return temp;
			}
		}
			return -1;	
	}
	
	//УДаление рекордсторов
	public void deleteRecords(){
		// Removes the whole store, so settings and saved progress are lost as well as scores. A
		// missing store raises an exception, which is ignored.
		try{
			RecordStore.deleteRecordStore("Bermudi_records");
		}catch(Exception e){}
	}
	
	//показываем наш хоррор
	public int draw()
	{
		// Only the latest key since the previous frame is kept, because keyPressed overwrites
		// pendingKey; it is handled here on the loop thread and then cleared, unless another key
		// came meanwhile.
		int key=pendingKey;
		if(key!=0){
			if(inGame)
			   if(key==SK1)gm.keyPressed(FIRE,KEY_NUM5);
			   else
			   if(key==SK2)
			   {
				   // In game, SK2 calls gm.play(). If that returns true, the game is left for the
				   // in-game menu; otherwise the menu appears only in the GS_TEXT state, with
				   // inGame still set.
				   if(gm.play())
				   {
					   inGame=false;
					   mn.setActive(Menu.TYPE_INGAME);
				   }
				   else
				   {
					   if(gm.State==Game.GS_TEXT)
					    {
					    	mn.setActive(Menu.TYPE_INGAME);		    	
					    }
				   }
			   }
			   else gm.keyPressed(getGameAction(key),key);
			else
			{		
			 	// Outside the game, SK1 is passed to the menu as FIRE with the raw key, and SK2
			 	// triggers the menu command.
			 	if(key==SK1)mn.keyPressed(FIRE,key);
				else
				if(key==SK2)
				 {
				   mn.commandAction(false);
				 }
				else mn.keyPressed(getGameAction(key),key);				
			}
			// A key pressed while this one was handled stays for the next frame.
			if(pendingKey==key)pendingKey=0;
		}
		int ret=0;
		// Only one of the game or the menu renders per frame, and its return value sets the frame
		// length.
		if(inGame)ret=gm.draw();
		else ret=mn.draw();		
		repaint();
		serviceRepaints();
		// The value returned is the frame period in milliseconds for GameLoop; a zero from the game
		// or menu falls back to 100 ms.
		if(ret==0)return FRAME_PERIOD;
		return ret;
	}
	
	//Лоадинг
	public void drawLoading(byte load){
		// Clears the whole buffer, then draws a 100-pixel white bar from x=38 with a red part load
		// pixels wide, so 50 fills half of it.
		scrGrap.setColor(0x000000);
		scrGrap.fillRect(0,0,176,220);
		scrGrap.setColor(0xFFFFFF);
		scrGrap.fillRect(38,110,100,7);
		scrGrap.setColor(0xFF0000);
		scrGrap.fillRect(38,110,load,7);
		scrGrap.setColor(0xFFFFFF);
		drawString(st.get("Loading"),0,99,true,false);
		repaint();
		serviceRepaints();
	}
	
	public void drawRecords()
	 {
		try{
		 drawString(st.get("HI-Scores"),0,10,true,false);
		 // Rows start at y=40 and step 11 pixels; text is drawn 3 pixels higher, so rows sit at
		 // 37, 48, ... 136.
		 int y=RECORDS_TOP;
		 for(int j =0;j<10;j++)
		 {
			 String score=""+scores[j];
			 // Left-pads with zeros to five digits, so 42 becomes 00042. A score longer than five
			 // digits makes substring throw, which ends the table and goes to the catch.
			 String padded="00000".substring(0,5-score.length())+score;
			 // Columns: rank 1..10 at x=14, score at x=35, name at x=82.
			 drawStringsmall(1+j+" ",14,y-3,false,false);
			 drawStringsmall(padded+" ",35,y-3,false,false);
			 drawStringsmall(new String(Names,5*j,5),82,y-3,false,false);
			 y+=11;
		 }
		}catch(Exception e)
		{
			repaint();
			serviceRepaints();
		}
	}
	
	//Рисуем текст
	public void drawString(String str,int ptx,int pty,boolean C,boolean P)
  	{
		try
		{
			int x=ptx;
			int y=pty;
			// C centres horizontally using the width of the first letter glyph. Example: 9
			// characters at width 9 gives (176-81)>>1 = 47 added to ptx.
			if(C==true)x+=(176-str.length()*bigLetters[0].getWidth())>>1;
			// P adds (220-8)/2 = 106 to y, placing one text line at mid-screen.
			if(P==true)
			 y+=(220-strH)/2;
			// Each character takes one strW step even when no glyph matches, so spaces and unknown
			// characters leave gaps. Case is ignored, and anchor 20 is TOP|LEFT.
			for(int i=0;i<str.length();i++)
			{
				char c=str.charAt(i);
				if(c>='a'&&c<='z')
				{
					scrGrap.drawImage(bigLetters[c-'a'],x+strW*i,y,20);
				}
				else
				if(c>='A'&&c<='Z')
				{
					scrGrap.drawImage(bigLetters[c-'A'],x+strW*i,y,20);					
				}
				else
				if(c>='0'&&c<='9')
				{
					scrGrap.drawImage(bigDigits[c-'0'],x+strW*i,y,20);					
				}
				else		
				if(c=='.')
				{
					scrGrap.drawImage(bigLetters[26],x+strW*i,y,20);					
				}
				else
				if(c==',')
				{
					scrGrap.drawImage(bigLetters[27],x+strW*i,y,20);					
				}
				else
				if(c=='?')
				{
					scrGrap.drawImage(bigLetters[28],x+strW*i,y,20);					
				}
				else
				if(c=='!')
				{
					scrGrap.drawImage(bigLetters[29],x+strW*i,y,20);					
				}
				else
				if(c=='-')
				{
					scrGrap.drawImage(bigLetters[30],x+strW*i,y,20);					
				}
			} 			
		}catch(Exception e)
		{
			System.out.println("Error DrawSting="+e);
		}
	}
	
  	public void drawStringsmall(String str,int ptx,int pty,boolean C,boolean P)
  	{
		try
		{
			int x=ptx;
			int y=pty;
			// Same layout rules as drawString, but using the small glyph set and a step of strW2.
			if(C==true)x+=(176-str.length()*smallLetters[0].getWidth())>>1;
			if(P==true)
			 y+=(220-strH)/2;
			for(int i=0;i<str.length();i++)
			{
				char c=str.charAt(i);
				if(c>='a'&&c<='z')
				{
					scrGrap.drawImage(smallLetters[c-'a'],x+strW2*i,y,20);
				}
				else
				if(c>='A'&&c<='Z')
				{
					scrGrap.drawImage(smallLetters[c-'A'],x+strW2*i,y,20);					
				}
				else
				if(c>='0'&&c<='9')
				{
					scrGrap.drawImage(smallDigits[c-'0'],x+strW2*i,y,20);					
				}
				else		
				if(c=='.')
				{
					scrGrap.drawImage(smallLetters[26],x+strW2*i,y,20);					
				}
				else
				if(c==',')
				{
					scrGrap.drawImage(smallLetters[27],x+strW2*i,y,20);					
				}
				else
				if(c=='?')
				{
					scrGrap.drawImage(smallLetters[28],x+strW2*i,y,20);					
				}
				else
				if(c=='!')
				{
					scrGrap.drawImage(smallLetters[29],x+strW2*i,y,20);					
				}
				else
				if(c=='-')
				{
					scrGrap.drawImage(smallLetters[30],x+strW2*i,y,20);					
				}
			} 			
		}catch(Exception e)
		{
			System.out.println("Error DrawSting="+e);
		}
	}
	
	
  /**
   * Draws a filled triangle as wid lines, one pixel apart, with its apex at (x,y). At step f each
   * line is 2f+1 pixels long.
   */
  public void drawTriagle(int x,int y,int way,int wid){
		byte f=0;
		while(f<wid)
		{
			// way 0 widens downward, 1 upward, 2 to the right and 3 to the left; any other value
			// draws nothing.
			switch(way){
				case 0:
					scrGrap.drawLine(x-f,y+f,x+f,y+f);
				break;
				
				case 1:
					scrGrap.drawLine(x-f,y-f,x+f,y-f);
				break;
				
				case 2:
					scrGrap.drawLine(x+f,y-f,x+f,y+f);
				break;
				
				case 3 :
					scrGrap.drawLine(x-f,y-f,x-f,y+f);
				break;
			}
			f++;
		}
	}
  
	//Обрабатываем команды
	public void gameAction(byte b){
		// GAME_CREATE stops the theme before play. It reuses an existing Game when gm is already
		// set, so a paused game resumes.
		switch(b){
			case GAME_CREATE:
				System.gc();
				sndStop();
				if(gm==null)gm = new Game(this);
				inGame=true;	
				game=true;			
			break;
			
			case GAME_DELETE:
				// Dropping gm discards the game. The theme restarts and the logo menu is shown.
				if(gm!=null)gm=null;
				sndStart();
				mn.setActive(Menu.TYPE_LOGO);
				inGame=false;
				game=false;
			break;
			
			case GAME_GAMEOVER:
				// When stranicas is below 8, the progress flags are reset for a fresh game.
				// Otherwise the saved-game state is kept at the 8 and 6 values.
				if(stranicas<8)
				{
					newgame=true;
					Sgame=false;
					stranicas=0;
					evenfazas=0;
				}
				else
				{
					newgame=false;
					Sgame=true;			
					stranicas=8;
					evenfazas=6;
				}
				serviceRepaints();
				// Passes the score's table row, or -1 when it did not rank, to the menu.
				mn.setPlace(addRecord());
				gm=null;
				inGame=false;
				game=false;
			break;
		}
	}
	
	//Создана игра?
	public boolean gameCreated(){
			if(gm==null)return false;
			return true;
	}
	
	//вывод нажатий
	public void keyPressed(int c){
		// Runs on the event thread and only records the key; draw handles it later on the loop
		// thread.
		pendingKey=c;
		nazhal=true;
	}
	
	public void keyReleased(int c){
		// Releases are forwarded right away on the event thread, not queued like presses.
		if(inGame)gm.keyReleased(getGameAction(c),c);
		nazhal=false;
	}
	
	//Загрузка букв
	public void loadFont(){
		Image source=null;
    	try
    	{
    		source=Image.createImage("/images/letters_7x7.png");    		
    	}catch(Exception e){}
    	// The letter sheet holds 26 cells in 2 rows of 13. Cell i is at column i%13, row i/13, so
    	// letter 15 is at column 2, row 1.
    	int rows=2,columns=13;
    	int charWidth=source.getWidth()/columns;
    	int charHeight=source.getHeight()/rows;
    	int charCount=26;
    	try
    	{    		
    		for(byte i=0;i<charCount;i++){
    			smallLetters[i]=Image.createImage(source,(i%columns)*charWidth,(i/columns)*charHeight,charWidth,charHeight,Sprite.TRANS_NONE);
    		}
    		
    		Image numbers=null;
        	// The digit sheet is one row of ten equal cells, 0 to 9.
        	numbers=Image.createImage("/images/numbers_7x7.png");
        	charWidth=numbers.getWidth()/10;
        	charHeight=numbers.getHeight();
        	for(byte i=0;i<10;i++){
    			smallDigits[i]=Image.createImage(numbers,i*charWidth,0,charWidth,charHeight,Sprite.TRANS_NONE);
    		}          	
        	numbers=null;
        	
        	// Slots 26 to 30 are the punctuation glyphs, loaded from separate images in the order
        	// listed at the array declaration.
        	smallLetters[26]=Image.createImage("/images/tck.png");
        	smallLetters[27]=Image.createImage("/images/zpt.png");
        	smallLetters[28]=Image.createImage("/images/vop.png");
        	smallLetters[29]=Image.createImage("/images/vos.png");
        	smallLetters[30]=Image.createImage("/images/tir.png");
    	    
        }catch(Exception e)
    	{
        		System.out.println("Error Load font="+e);
    	}    	
	}
	
	//Загрузка букв большых
	public void loadFont2(){
		Image source=null;
    	try
    	{
    		source=Image.createImage("/images/letters_9x8.png");    		
    	}catch(Exception e){}
    	int rows=2,columns=13;
    	int charWidth=source.getWidth()/columns;
    	int charHeight=source.getHeight()/rows;
    	int charCount=26;
    	try
    	{    		
    		for(byte i=0;i<charCount;i++){
    			bigLetters[i]=Image.createImage(source,(i%columns)*charWidth,(i/columns)*charHeight,charWidth,charHeight,Sprite.TRANS_NONE);
    		}
    		
    		Image numbers=null;
        	numbers=Image.createImage("/images/numbers_9x8.png");
        	charWidth=numbers.getWidth()/10;
        	charHeight=numbers.getHeight();
        	for(byte i=0;i<10;i++){
    			bigDigits[i]=Image.createImage(numbers,i*charWidth,0,charWidth,charHeight,Sprite.TRANS_NONE);
    		}          	
        	numbers=null;
        	
        	bigLetters[26]=Image.createImage("/images/tck0.png");
        	bigLetters[27]=Image.createImage("/images/zpt0.png");
        	bigLetters[28]=Image.createImage("/images/vop0.png");
        	bigLetters[29]=Image.createImage("/images/vos0.png");
        	bigLetters[30]=Image.createImage("/images/tir0.png");
    	    
        }catch(Exception e)
    	{
        		System.out.println("Error Load font="+e);
    	}    	
	}

	//Загрузка игры
	public void loadblank(){
		try{
			Pechatj=Image.createImage("/images/pechatj.png");
			bumaga=Image.createImage("/images/blank.png");
			top=Image.createImage("/images/topsecret.png");
		}catch(Exception e)
		{
			System.out.println("Error loadblank");
		}
	}
	
	public void loadsea(){
		try
		{
			// Frame i comes from file number i+1 and is selected by seaFrame.
			sea=new Image[3];
			for(byte i=0;i<3;i++)
			{
				sea[i]=Image.createImage("/images/sea"+(i+1)+".png");			
			}
		}catch(Exception e){}
	}
	
	//Рисуем сцену
	protected void paint(Graphics g)
	{
		// Anchor 20 is TOP|LEFT, so the 176x220 buffer is drawn at the canvas origin.
		g.drawImage(scrImg,0,0,20);
	}

	//Выход!
	public void quit(){
		// Standard MIDlet shutdown: the cleanup hook runs, then the platform is told the MIDlet
		// has ended.
		br.destroyApp(false);
		br.notifyDestroyed();
	}
	
	//Рекорды
	public void readRecords(){		
		
			// Defaults first: zero scores and 50 spaces for names. These stay when the store is
			// empty or holds other than one record.
			StringBuffer buf=new StringBuffer(45+5);
			for(byte k=0;k<10;k++)
			{
				scores[k]=0;
				buf.append("     ");
			}
			new String(buf).getChars(0,45+5,Names,0);
			buf=null;
			
		try{
			RecordStore rs=null;
			rs=RecordStore.openRecordStore("Bermudi_records",true);
			// The field order must match writeRecords exactly: Sgame, plScores, Sounds, Melody,
			// ten scores, names, stranicas, evenfazas, energy.
			if(rs.getNumRecords()==1){
				RecordEnumeration re=rs.enumerateRecords(null,null,true);
				ByteArrayInputStream bais=new ByteArrayInputStream(rs.getRecord(re.nextRecordId()));
				DataInputStream dis=new DataInputStream(bais);
				Sgame=dis.readBoolean();
				plScores=dis.readInt();
				Sounds=dis.readBoolean();
				Melody=dis.readBoolean();
				for(byte i=0;i<10;i++)
				{
					scores[i]=dis.readInt();
				}
				// Names travel as one UTF string of 50 characters and are copied back into the
				// packed array.
				new String(dis.readUTF()).getChars(0,45+5,Names,0);
				stranicas=dis.readByte();
				evenfazas=dis.readByte();
				energy=dis.readByte();
				
				bais=null;
				dis=null;	
			}
			rs.closeRecordStore();
		}catch(Exception e){
			System.out.println("ERROR readRecords");
		}
	}	
	
	public void schet()
	{
		tick++;
		// Every 12 ticks this sets flash and chooses a new mn.flx in the range 0 to 125; seaFrame
		// steps through 0, 1 and 2 over the ticks.
		if(tick>11)
		{
			tick=0;
			flash=true;			
			mn.flx=Math.abs(rnd.nextInt()%126);			
		}
		seaFrame=(byte)(tick/4);
	}
	
	//КОНСТРУКТОР
	public GameScreen(Bermud game)
	{
		this.br=game;
		setFullScreenMode(true);
		try
		{
			// The buffer is created before Strings and Menu, and every draw call in this class
			// renders into it.
			scrImg=Image.createImage(SCREEN_WIDTH,SCREEN_HEIGHT);
			scrGrap=scrImg.getGraphics();
		}catch(Exception e){}
		st=new Strings(this);
		mn=new Menu(this);
		mn.setActive(Menu.TYPE_LOGO);
		scrGrap.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
		fs=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
		fm=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		fl=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
		
		loop=new GameLoop(this);
		rnd=new Random();
		// Saved data is read before newgame is derived from Sgame, and glyphs are loaded before
		// loop.start, so the first frame sees both.
		readRecords();
		loadFont2();
		loadFont();
		newgame=!Sgame;
		loop.start();
		
		// The theme is prefetched here, so sndStart finds a player and only starts it.
		sndTemaLoad();
		sndStart();
	}
	//Упроавление саундами
	public void sndStart()
	{
	    if (Melody==false)return;
	    try
	    {
			// A player is created only when none is loaded, so one made beforehand, as in the
			// constructor, is the one started.
			if(sndSplash==null)sndTemaLoad();
			sndSplash.start();
	    }catch(Exception e){}
	}
	
	public void sndStop(){
        try 
        {
            // The player is stopped, deallocated and cleared, so the next sndStart builds a new
            // one.
            if(sndSplash!=null)
            {
                sndSplash.stop();
                sndSplash.deallocate(); 
                sndSplash=null;
            }
        } catch(Exception e) {   }
	}
	
	public void sndTemaLoad(){
		  try
		  {
			 sndSplash = Manager.createPlayer(getClass().getResourceAsStream("/sounds/tema.mid"),"audio/midi");
		     sndSplash.prefetch();
		     // A loop count of -1 repeats the MIDI theme until it is stopped.
		     sndSplash.setLoopCount(-1);
			  	  
		  }catch(Exception e){}		
	}

	//Назапись рекордов
	public void writeRecords(){
		RecordStore rs=null;
		try {
			rs=RecordStore.openRecordStore("Bermudi_records",true);
			// Serialises the fields into one byte array in the same order that readRecords reads
			// them.
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
		    DataOutputStream dos=new DataOutputStream(baos);
		    dos.writeBoolean(Sgame);
		    dos.writeInt(plScores);
			dos.writeBoolean(Sounds);
			dos.writeBoolean(Melody);
			for(byte i=0;i<10;i++)
			{
				dos.writeInt(scores[i]);				
			}
			dos.writeUTF(new String(Names,0,45+5));
			dos.writeByte(stranicas);
			dos.writeByte(evenfazas);
			dos.writeByte(energy);
			
			byte[] b=baos.toByteArray();
			// The store keeps a single record: it is added when the store is empty, otherwise the
			// first enumerated record is overwritten.
			if(rs.getNumRecords()==0){
			rs.addRecord(b,0,b.length);
			}else{
				rs.setRecord(rs.enumerateRecords(null,null,true).nextRecordId(),b,0,b.length);
			}
			b=null;
			dos=null;
			baos=null;
			
			rs.closeRecordStore();
	    }
		catch(Exception e){
			System.out.println("ERROR writeRecords");
			try{rs.closeRecordStore();}catch(Exception e2){}
		}

	}
}

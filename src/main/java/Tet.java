/*
 * Runs a falling-block game as an applet. A click on the title screen clears the grid bd and picks
 * random current and next piece types. Key presses move or turn the piece only when bchk says the
 * new placement fits, and the run thread drops it one row every downT milliseconds. When a drop no
 * longer fits, setBlock writes the piece into bd, then either ends the game or brings in the next
 * piece, clears full rows and recomputes score, level and speed. The key handler, the game-start
 * click and each gravity step all lock the applet instance, so their piece updates do not
 * interleave.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

public class Tet extends Applet implements Runnable{
    /**
     * run loops only while this refers to its own thread, so clearing it stops the loop; volatile
     * makes that write visible to the loop thread.
     */
    volatile Thread kicker = null ;

    //block height and width
    int         bw = 16 ;
    int         bh = 16 ;

    //field width and height
    int         weitT = 3 ;            //wait time(ms)
    int         fw = 10 ;              //field width
    int         fh = 21 ;              //field height

    int         hscore = 0;
    int         hlv = 0 ;

    //block position & state
    int           by ;
    int           bx ;
    /**
     * bp and nbp hold piece types 1..7, bt holds the turn 0..3, and bx, by hold the anchor cell in
     * bd. by starts at -2, above the field.
     */
    int           bp ;
              int nbp ;
               int bt ;

    Image    Title ;
    Image    Back ;
    Image      bimg[] = new Image[9];
    BlockData  blocks = new BlockData() ;

    /**
     * Indexed [x][y] with y=0 at the top. A cell holds 0 when empty, 1..7 for a settled cell of
     * that type, or 8 after game over, which picks bimg[8].
     */
    int[][]       bd = new int[fw][fh];

    int        pbtn ;
      volatile boolean game = false ;
    
    int       score ;
     int     pscore ;
     int      dline ;     //deleted lines
     int         lv ;

      /**
       * run drops the piece once at least downT ms have passed since weitD. Each manual down step
       * also resets weitD, which postpones the next automatic drop.
       */
      long     weitD ;         //time of last drop(ms)
       int    downT ;

    Image offs ;
    Graphics grf ;

    //applet init
    public void init(){
        //Image get
        Title = getImage(getCodeBase(), "TET.gif");
        Back  = getImage(getCodeBase(), "back.gif");
        bimg[1] = getImage(getCodeBase(), "1.gif");
        bimg[2] = getImage(getCodeBase(), "2.gif");
        bimg[3] = getImage(getCodeBase(), "3.gif");
        bimg[4] = getImage(getCodeBase(), "4.gif");
        bimg[5] = getImage(getCodeBase(), "5.gif");
        bimg[6] = getImage(getCodeBase(), "6.gif");
        bimg[7] = getImage(getCodeBase(), "7.gif");
        bimg[8] = getImage(getCodeBase(), "8.gif");

        // With bw=bh=16 the buffer is 292 by 368 pixels: room for the field shifted one block
        // right, plus a side panel.
        offs = createImage(fw * bw + 100 + 2 * bw , fh * bh + 2 * bw ) ;
        grf = offs.getGraphics() ;
        
        addMouseListener( new MouseAdapter() {
            public void mouseReleased(MouseEvent evt){
                if(!game){
                    // Waits for a setBlock that a quit left running, so it cannot end this game.
                    synchronized(Tet.this){
                    int x,y ;
                    for(y=0;y<fh;y++)for(x=0;x<fw;x++)bd[x][y] = 0 ;
                       by = -2 ; bx = 5 ;
                       // Math.random is below 1.0, so the cast truncates 1.0..7.99 to a type in
                       // 1..7.
                       bp = (int)(Math.random() * 7.0 + 1.0) ;
                      nbp = (int)(Math.random() * 7.0 + 1.0) ;
                       bt = 0 ;
                    score = 0 ;
                   pscore = 0 ;
                    dline = 0 ;
                       lv = 1 ;
                    // Level 1 gives 2000 / (1/3 + 1 + 0.2)^2, about 850 ms per row.
                    downT = (int) (2 *1000.0 / Math.pow(lv%10/3.0+1+lv/10.0*2,2) ) ;
                     game = true ;
                    }
                }else{
                    //quit area
                    if( (evt.getX() >= 190) & (evt.getX() <= 240)
                      & (evt.getY() >= 300) & (evt.getY() <= 320)){ game = false; repaint(); }
                }
            }
        });
        
        addKeyListener( new KeyAdapter() {
            public void keyPressed(KeyEvent evt){
                pbtn = evt.getKeyCode() ;
                synchronized(Tet.this){
                switch(pbtn){
                case KeyEvent.VK_NUMPAD0: //drop to bottom
                    // Steps down at most fh - by times, scoring lv per row; setting yy to fh ends
                    // the loop at the first blocked step.
                    for(int yy = by;yy<fh;yy++)
                    if(bchk(0,1,0)){
                        by++;
                        score += lv ;
                        weitD = new Date().getTime();
                    }else yy = fh ;
                    break;    
                case KeyEvent.VK_NUMPAD2: //move down
                    if(bchk(0,1,0)){
                        by++;
                        score += lv ;
                        weitD = new Date().getTime();
                    }
                    break;
                case KeyEvent.VK_NUMPAD3: //move right to the wall
                    for(int xx = bx;xx<fw;xx++)
                    if(bchk(1,0,0)) bx++;
                    else xx = fw ;
                    break;
                case KeyEvent.VK_NUMPAD4: /*move left*/
                    if(bchk(-1,0,0)) bx--;
                    break;
                case KeyEvent.VK_NUMPAD5: /*rotate*/
                    // bchk wraps the tested turn exactly as bt wraps here, so the tested turn and
                    // the applied turn match.
                    if(bchk(0,0,1)){
                       bt++ ;
                        if(bt>3) bt =0 ;
                    }
                    break;
                case KeyEvent.VK_NUMPAD6: //move right
                    if(bchk(1,0,0)) bx++;
                    break;
                case KeyEvent.VK_NUMPAD1: //move left to the wall
                    for(int x =bx;x>0;x--)
                    if(bchk(-1,0,0)) bx--;
                    else x=0;
                    break;    
                case KeyEvent.VK_NUMPAD8: /*rotate back*/
                    if(bchk(0,0,-1)){
                       bt-- ;
                        if(bt<0)bt=3 ;
                    }
                    break;
                case KeyEvent.VK_SPACE: //rotate
                    if(bchk(0,0,1)){
                       bt++ ;
                        if(bt>3)bt=0 ;
                    }
                    break;
                }
                }
            }
        });
    }
    
    public void start(){
        kicker = new Thread(this) ;
        kicker.start() ;
    }
    
    public void stop(){
        kicker = null ;
    }

    //mainLoop
    public void run(){
        Thread cT = Thread.currentThread() ;
        while( kicker == cT ){
            if(game){
               Date date = new Date();
              // The key listener holds the same lock, so no move comes between a check and its step.
              synchronized(this){
              if(date.getTime() - weitD >= downT){
                // setBlock runs under this lock, so key presses wait through its pauses.
                if(!bchk(0,1,0)) setBlock() ; 
                else{
                    by++ ;
                    weitD = date.getTime();
                }
              }
              }
            repaint() ;
              try{
                Thread.sleep(weitT) ;
              }catch(InterruptedException e){};
            }
        }
    }
    
    //Table Blocks
    public void setBlock(){
        int x=0 , y;
        int over = 0 ;
        // Cells at row 0 or below go into bd. Any cell still above the field marks game over, but
        // the cells already written stay.
        for(x=0;x<=3;x++){
        if(by + blocks.get(bp, x, blocks.y, bt) >= 0) 
        bd[bx+blocks.get(bp, x, blocks.x, bt)][by+blocks.get(bp, x, blocks.y, bt)] = bp;
        else over = 1 ;
        }
        if(over!=0){
            for(y=0;y<fh;y++){
                for(x=0;x<fw;x++)if(bd[x][y]>0){bd[x][y] = 8;}
                repaint();
                try{
                    // Row y waits 6y ms when weitT is 3, so the switch to image 8 spreads down the
                    // field.
                    Thread.sleep(weitT*y*2) ;
                }catch(InterruptedException e){};
            }
        if(hscore<score)hscore=score;
        if(hlv<lv) hlv=lv;
        game=false;
        }else{
           by = -2 ;
           bx = 5 ;
           bt = 0 ;
           bp = nbp ;
           nbp = (int)(Math.random() * 7.0 + 1.0) ;
    
    //delete lines on field
        int lines = 0;
        int check = 0;
        // After a full row is removed, row y holds the old row y-1, which was already found not
        // full, so the scan can go on with y+1.
        for(y=0;y<fh;y++){
            for(x=0;x<fw;x++){
                if(bd[x][y]>0) check++;
            }
            if(check==fw){
            lines++;
            dline++;
            for(x=0;x<fw;x++){
            bd[x][y]=0;
            repaint();
                try{
                    Thread.sleep(weitT*5) ;
                }catch(InterruptedException e){};
            // Every cell from y up to 1 takes the one above it, and row 0 then becomes empty.
            for(int y2=y;y2>=1;y2--){
            bd[x][y2]=bd[x][y2-1];
            }
            bd[x][0]=0;
            
            // Restarts the gravity timer after the clearing pauses.
            weitD = new Date().getTime();
            
            }
            }
            check=0;
        }
            
    //set lv for delteline
        score += ((lines*lines)*100)*lv ;
        // The score added above is lines squared times 100 times level, so 2 rows at level 3 add
        // 1200. Every 10 cleared rows raise the level; 25 rows give level 3.
        lv = dline/10+1 ;
        if(lv>99)lv=99;
        // lv%10 resets the first term every ten levels: level 10 gives 2000 / 3^2 = 222 ms.
        downT = (int) (2 *1000.0 / Math.pow(lv%10/3.0+1+lv/10.0*2,2) ) ;

        }
    }

    //block check on field (true if the block fits after the move)
    public boolean bchk(int dx,int dy,int dt){
        int x,y,t ;
         x = bx + dx ;
         y = by + dy ;
         t = bt + dt ;
        if(t > 3) t = 0;
        if(t < 0) t = 3;
        for(dx=0;dx<=3;dx++){
            if((blocks.get(bp, dx, blocks.x, t) + x < 0 ) | (blocks.get(bp, dx, blocks.x, t) + x >= fw ) | (blocks.get(bp, dx, blocks.y, t) + y >= fh)  ) return false ;
            // Cells above row 0 skip the occupancy test, so a piece anchored at by=-2 can fit
            // while partly or wholly above the field.
            if(blocks.get(bp, dx, blocks.y, t) + y >= 0)
            if(bd[blocks.get(bp, dx, blocks.x, t) + x][blocks.get(bp, dx, blocks.y, t) + y] > 0) return false ;
        }
    return true ;
    }

        public void paint(Graphics g) {
            update(g);
    }

        public void update(Graphics g){
           int mx , my ;
            if(!game){
            g.drawImage(Title,0,0,this);
            g.setColor(Color.black);
            g.drawString("Lv:"+hlv + " "+hscore+" P",9*bw,18*bh);
        } else {
            grf.drawImage(Back,0,0,this);
            grf.setColor(Color.white);
            grf.drawString(Integer.toString(lv),(fw + 3)* bw+ bw, 11 * bh);
            grf.setColor(Color.white);
            grf.drawString(Integer.toString(score),(fw + 3) * bw + bw, 9 * bh);
            // The next piece is drawn in turn 0, anchored 224 pixels across and 64 down.
            for(mx=0;mx<=3;mx++) grf.drawImage(bimg[nbp],(fw + 3 ) * bw + blocks.get(nbp,mx,blocks.x,0) * bw + bw,4 * bh + blocks.get(nbp,mx,blocks.y,0)* bh,this) ;
            for(mx=0;mx<=3;mx++) grf.drawImage(bimg[bp],bx * bw + blocks.get(bp,mx,blocks.x,bt) * bw + bw,by* bh + blocks.get(bp,mx,blocks.y,bt) * bh,this) ;
            for(mx=0;mx < fw ; mx++){
              for(my=0;my < fh ; my++){
            if( bd[mx][my] > 0)
            grf.drawImage(bimg[bd[mx][my]],mx * bw + bw,my * bh ,this);
            }}
            g.drawImage(offs,0, 0 ,this);
        }
    }
}

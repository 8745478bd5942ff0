/**
 * Holds a fixed table of cell offsets for seven four-cell piece shapes, numbered 1 to 7, each in
 * four turns, and returns one coordinate at a time through get. The constructor fills every entry
 * once. Index 0 is never assigned, so Java's default leaves all of its offsets at zero. A caller
 * adds the returned x and y offsets to a piece's anchor cell to find its four grid cells. It steps
 * the last index, wrapping from 3 to 0, to move to the next turn.
 */
class BlockData {
    
    /**
     * Indexes are [type 0..7][cell 0..3][axis, 0 for x and 1 for y][turn 0..3]. Across all shapes,
     * x offsets stay within -2..1 and y offsets within -2..2, so no cell lies more than two cells
     * from its anchor.
     */
    private int[][][][] blocks = new int[8][4][2][4] ;
    /*
     blocks[BlockType][BlockParts][vector(x,y)][turn]
     offsets of the 4 parts of each block for each of the 4 turns
    */
    
    
    protected final int x = 0 ;
    /**
     * Together with x above, these select the axis in get's vector argument: 0 reads an x offset
     * and 1 a y offset. They are instance fields, so Tet reaches them through its instance as
     * blocks.x and blocks.y.
     */
    protected final int y = 1 ;
    
    /**
     * Plain array read with no range checks. An index outside the table, such as turn 4, throws
     * ArrayIndexOutOfBoundsException, so callers must wrap the turn into 0..3 first. Type 0
     * returns 0 for every cell and turn.
     */
    protected int get(int BlockType,int BlockParts,int vector,int turn){
        //return block States
        return blocks[BlockType][BlockParts][vector][turn] ;
    }

    // ************** Set Blocks State
    protected BlockData(){

        //  BlockType=0(Empty)          

        //  BlockType=1 //I          
        //  State1
        blocks[1][0][x][0] = -2 ;  blocks[1][0][y][0] = 1 ;
        // Turn 0 of type 1 puts all four cells on row y=1 from x=-2 to x=1. At anchor (5,-2), for
        // example, the cells land on x=3..6 at y=-1.
        blocks[1][1][x][0] = -1 ;  blocks[1][1][y][0] = 1 ;
        blocks[1][2][x][0] =  0 ;  blocks[1][2][y][0] = 1 ;
        blocks[1][3][x][0] =  1 ;  blocks[1][3][y][0] = 1 ;
        //  State2
        blocks[1][0][x][1] = -1 ;  blocks[1][0][y][1] = -1 ;
        // Turn 1 stands the same cells in column x=-1 from y=-1 to y=2. Turns 2 and 3 repeat the
        // row and the column, shifted to y=0 and x=0.
        blocks[1][1][x][1] = -1 ;  blocks[1][1][y][1] =  0 ;
        blocks[1][2][x][1] = -1 ;  blocks[1][2][y][1] =  1 ;
        blocks[1][3][x][1] = -1 ;  blocks[1][3][y][1] =  2 ;
        //  State3
        blocks[1][0][x][2] = -2 ;  blocks[1][0][y][2] = 0 ;
        blocks[1][1][x][2] = -1 ;  blocks[1][1][y][2] = 0 ;
        blocks[1][2][x][2] =  0 ;  blocks[1][2][y][2] = 0 ;
        blocks[1][3][x][2] =  1 ;  blocks[1][3][y][2] = 0 ;
        //  State4
        blocks[1][0][x][3] =  0 ;  blocks[1][0][y][3] = -2 ;
        blocks[1][1][x][3] =  0 ;  blocks[1][1][y][3] = -1 ;
        blocks[1][2][x][3] =  0 ;  blocks[1][2][y][3] = 0 ;
        blocks[1][3][x][3] =  0 ;  blocks[1][3][y][3] = 1 ;
                                           
        //  BlockType=2 // L          
        //  State1
        blocks[2][0][x][0] = -1 ;  blocks[2][0][y][0] =  0 ;
        // Cell 3 of types 2, 3 and 7 stays at (0,0) in all four turns, so those shapes turn about
        // the anchor cell itself.
        blocks[2][1][x][0] =  1 ;  blocks[2][1][y][0] =  0 ;
        blocks[2][2][x][0] = -1 ;  blocks[2][2][y][0] =  1 ;
        blocks[2][3][x][0] =  0 ;  blocks[2][3][y][0] =  0 ;
        //  State2
        blocks[2][0][x][1] = -1 ;  blocks[2][0][y][1] = -1 ;
        blocks[2][1][x][1] =  0 ;  blocks[2][1][y][1] = -1 ;
        blocks[2][2][x][1] =  0 ;  blocks[2][2][y][1] =  1 ;
        blocks[2][3][x][1] =  0 ;  blocks[2][3][y][1] =  0 ;
        //  State3
        blocks[2][0][x][2] =  1 ;  blocks[2][0][y][2] = -1 ;
        blocks[2][1][x][2] = -1 ;  blocks[2][1][y][2] =  0 ;
        blocks[2][2][x][2] =  1 ;  blocks[2][2][y][2] =  0 ;
        blocks[2][3][x][2] =  0 ;  blocks[2][3][y][2] =  0 ;
        //  State4
        blocks[2][0][x][3] =  0 ;  blocks[2][0][y][3] = -1 ;
        blocks[2][1][x][3] =  0 ;  blocks[2][1][y][3] =  1 ;
        blocks[2][2][x][3] =  1 ;  blocks[2][2][y][3] =  1 ;
        blocks[2][3][x][3] =  0 ;  blocks[2][3][y][3] =  0 ;
                                           
        //  BlockType=3 //J             
        //  State1
        blocks[3][0][x][0] = -1 ;  blocks[3][0][y][0] =  0 ;
        // Type 3 turn 0 matches type 2 turn 0, except that its lower cell sits at x=1 instead of
        // x=-1.
        blocks[3][1][x][0] =  1 ;  blocks[3][1][y][0] =  0 ;
        blocks[3][2][x][0] =  1 ;  blocks[3][2][y][0] =  1 ;
        blocks[3][3][x][0] =  0 ;  blocks[3][3][y][0] =  0 ;
        //  State2
        blocks[3][0][x][1] =  0 ;  blocks[3][0][y][1] = -1 ;
        blocks[3][1][x][1] =  0 ;  blocks[3][1][y][1] =  1 ;
        blocks[3][2][x][1] = -1 ;  blocks[3][2][y][1] =  1 ;
        blocks[3][3][x][1] =  0 ;  blocks[3][3][y][1] =  0 ;
        //  State3
        blocks[3][0][x][2] = -1 ;  blocks[3][0][y][2] = -1 ;
        blocks[3][1][x][2] = -1 ;  blocks[3][1][y][2] =  0 ;
        blocks[3][2][x][2] =  1 ;  blocks[3][2][y][2] =  0 ;
        blocks[3][3][x][2] =  0 ;  blocks[3][3][y][2] =  0 ;
        //  State4
        blocks[3][0][x][3] =  0 ;  blocks[3][0][y][3] = -1 ;
        blocks[3][1][x][3] =  1 ;  blocks[3][1][y][3] = -1 ;
        blocks[3][2][x][3] =  0 ;  blocks[3][2][y][3] =  1 ;
        blocks[3][3][x][3] =  0 ;  blocks[3][3][y][3] =  0 ;
                                           
        //  BlockType=4 //S             
        //  State1
        blocks[4][0][x][0] =  0 ;  blocks[4][0][y][0] =  0 ;
        // Type 4 has no cell fixed across turns: turn 0 spans rows 0..1, turn 2 rows 1..2, and
        // turns 1 and 3 rows 0..2.
        blocks[4][1][x][0] =  1 ;  blocks[4][1][y][0] =  0 ;
        blocks[4][2][x][0] = -1 ;  blocks[4][2][y][0] =  1 ;
        blocks[4][3][x][0] =  0 ;  blocks[4][3][y][0] =  1 ;
        //  State2
        blocks[4][0][x][1] = -1 ;  blocks[4][0][y][1] =  0 ;
        blocks[4][1][x][1] = -1 ;  blocks[4][1][y][1] =  1 ;
        blocks[4][2][x][1] =  0 ;  blocks[4][2][y][1] =  1 ;
        blocks[4][3][x][1] =  0 ;  blocks[4][3][y][1] =  2 ;
        //  State3
        blocks[4][0][x][2] =  0 ;  blocks[4][0][y][2] =  1 ;
        blocks[4][1][x][2] =  1 ;  blocks[4][1][y][2] =  1 ;
        blocks[4][2][x][2] = -1 ;  blocks[4][2][y][2] =  2 ;
        blocks[4][3][x][2] =  0 ;  blocks[4][3][y][2] =  2 ;
        //  State4
        blocks[4][0][x][3] =  0 ;  blocks[4][0][y][3] =  0 ;
        blocks[4][1][x][3] =  0 ;  blocks[4][1][y][3] =  1 ;
        blocks[4][2][x][3] =  1 ;  blocks[4][2][y][3] =  1 ;
        blocks[4][3][x][3] =  1 ;  blocks[4][3][y][3] =  2 ;
                                           
        //  BlockType=5 //Z             
        //  State1
        blocks[5][0][x][0] = -1 ;  blocks[5][0][y][0] =  0 ;
        // Type 5 follows the same row pattern as type 4, and in turns 0 and 2 its cells are type
        // 4's mirrored left to right.
        blocks[5][1][x][0] =  0 ;  blocks[5][1][y][0] =  0 ;
        blocks[5][2][x][0] =  0 ;  blocks[5][2][y][0] =  1 ;
        blocks[5][3][x][0] =  1 ;  blocks[5][3][y][0] =  1 ;
        //  State2
        blocks[5][0][x][1] =  0 ;  blocks[5][0][y][1] =  0 ;
        blocks[5][1][x][1] = -1 ;  blocks[5][1][y][1] =  1 ;
        blocks[5][2][x][1] =  0 ;  blocks[5][2][y][1] =  1 ;
        blocks[5][3][x][1] = -1 ;  blocks[5][3][y][1] =  2 ;
        //  State3
        blocks[5][0][x][2] = -1 ;  blocks[5][0][y][2] =  1 ;
        blocks[5][1][x][2] =  0 ;  blocks[5][1][y][2] =  1 ;
        blocks[5][2][x][2] =  0 ;  blocks[5][2][y][2] =  2 ;
        blocks[5][3][x][2] =  1 ;  blocks[5][3][y][2] =  2 ;
        //  State4
        blocks[5][0][x][3] =  1 ;  blocks[5][0][y][3] =  0 ;
        blocks[5][1][x][3] =  0 ;  blocks[5][1][y][3] =  1 ;
        blocks[5][2][x][3] =  1 ;  blocks[5][2][y][3] =  1 ;
        blocks[5][3][x][3] =  0 ;  blocks[5][3][y][3] =  2 ;
                                            
        // BlockType=6 //O          
        //  State1
        blocks[6][0][x][0] =  1 ;  blocks[6][0][y][0] =  0 ;
        // All four turns of type 6 hold the same 2x2 square at x 0..1, y 0..1, so a turn never
        // changes which grid cells it covers.
        blocks[6][1][x][0] =  0 ;  blocks[6][1][y][0] =  1 ;
        blocks[6][2][x][0] =  1 ;  blocks[6][2][y][0] =  1 ;
        blocks[6][3][x][0] =  0 ;  blocks[6][3][y][0] =  0 ;
        //  State2
        blocks[6][0][x][1] =  1 ;  blocks[6][0][y][1] =  0 ;
        blocks[6][1][x][1] =  0 ;  blocks[6][1][y][1] =  1 ;
        blocks[6][2][x][1] =  1 ;  blocks[6][2][y][1] =  1 ;
        blocks[6][3][x][1] =  0 ;  blocks[6][3][y][1] =  0 ;
        //  State3
        blocks[6][0][x][2] =  1 ;  blocks[6][0][y][2] =  0 ;
        blocks[6][1][x][2] =  0 ;  blocks[6][1][y][2] =  1 ;
        blocks[6][2][x][2] =  1 ;  blocks[6][2][y][2] =  1 ;
        blocks[6][3][x][2] =  0 ;  blocks[6][3][y][2] =  0 ;
        //  State4
        blocks[6][0][x][3] =  1 ;  blocks[6][0][y][3] =  0 ;
        blocks[6][1][x][3] =  0 ;  blocks[6][1][y][3] =  1 ;
        blocks[6][2][x][3] =  1 ;  blocks[6][2][y][3] =  1 ;
        blocks[6][3][x][3] =  0 ;  blocks[6][3][y][3] =  0 ;
                                            
        //  BlockType=7  //T            
        //  State1
        blocks[7][0][x][0] = -1 ;  blocks[7][0][y][0] =  0 ;
        // Turn 0 of type 7 has three cells on row 0 from x=-1 to 1 and one more at (0,1). The
        // other turns move only cells 0 to 2 around the fixed cell 3.
        blocks[7][1][x][0] =  1 ;  blocks[7][1][y][0] =  0 ;
        blocks[7][2][x][0] =  0 ;  blocks[7][2][y][0] =  1 ;
        blocks[7][3][x][0] =  0 ;  blocks[7][3][y][0] =  0 ;
        //  State2
        blocks[7][0][x][1] =  0 ;  blocks[7][0][y][1] = -1 ;
        blocks[7][1][x][1] = -1 ;  blocks[7][1][y][1] =  0 ;
        blocks[7][2][x][1] =  0 ;  blocks[7][2][y][1] =  1 ;
        blocks[7][3][x][1] =  0 ;  blocks[7][3][y][1] =  0 ;
        //  State3
        blocks[7][0][x][2] =  0 ;  blocks[7][0][y][2] = -1 ;
        blocks[7][1][x][2] = -1 ;  blocks[7][1][y][2] =  0 ;
        blocks[7][2][x][2] =  1 ;  blocks[7][2][y][2] =  0 ;
        blocks[7][3][x][2] =  0 ;  blocks[7][3][y][2] =  0 ;
        //  State4
        blocks[7][0][x][3] =  0 ;  blocks[7][0][y][3] = -1 ;
        blocks[7][1][x][3] =  1 ;  blocks[7][1][y][3] =  0 ;
        blocks[7][2][x][3] =  0 ;  blocks[7][2][y][3] =  1 ;
        blocks[7][3][x][3] =  0 ;  blocks[7][3][y][3] =  0 ;                      
    }
    
}

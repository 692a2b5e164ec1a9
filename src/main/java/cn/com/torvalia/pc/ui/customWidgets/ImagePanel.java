/*
 * Swing panel that paints one background image in one of three scaling modes and can jiggle its
 * own position on screen. The image comes from one of three places: setImagePath reads it from a
 * file and falls back to a default picture when the file is missing or empty, setBgImage sets it
 * directly, or the constructor takes a pre-scaled icon. paintComponent switches on zoomStyle. It
 * either stretches the image to imgWidth x imgHeight at the imgX/imgY offset, or hands it to
 * adaptImage or fillImage, which keep the aspect ratio. setShake(boolean) runs a background thread
 * that shares the shake flag and shakeThread with callers under the panel's monitor.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.RandomUtil;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * ImagePanel
 * 图片相框的形状使用前，先设置<code>zoomStyle</code>属性
 */
public class ImagePanel extends JPanel{

    private Logger log = LoggerUtil.getLogger(ImagePanel.class);
    //图片拉伸，不保持比例
    public final static int ZOOM_EXTRUDE = 1;
    //图片等比例缩放，此时框架就像相框（边类似相框边框），图片完整，不出现留白的现象。
    public final static int ZOOM_ADAPT = 2;
    //图片等比例缩放，此时框架就像画布，图片可能覆盖整个组建，出现留白现象
    public final static int ZOOM_FILL = 3;

    /**
     * Image actually painted; while it is null the two aspect-preserving modes log and draw
     * nothing.
     */
    private Image bgImage;
    private String imgPath;//图片路径
    /**
     * Target draw size: the stretched size in ZOOM_EXTRUDE and the frame box in ZOOM_ADAPT;
     * ZOOM_FILL ignores it and uses the live component size.
     */
    private int imgWidth = 128;//绘制图片的宽
    private int imgHeight = 128;//绘制的高
    private int zoomStyle = ZOOM_EXTRUDE; //默认绘制模式为拉伸模式
    //是否进行抖动
    private volatile boolean shake = false;
    //抖动线程
    private Thread shakeThread = null;

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Also resets the preferred size so layouts reserve imgWidth x imgHeight; setOnlyImgWidth
     * changes the draw width without touching layout.
     */
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
        this.setPreferredSize(new Dimension(this.imgWidth, this.imgHeight));
    }
    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
        this.setPreferredSize(new Dimension(this.imgWidth, this.imgHeight));
    }
    /**
     * Changes only the drawing height; the preferred size keeps its old value.
     */
    public void setOnlyImgHeight(int imgHeight){
        this.imgHeight = imgHeight;
    }
    public void setOnlyImgWidth(int imgWidth){
        this.imgWidth = imgWidth;
    }
    public ImagePanel(){
        this.setPreferredSize(new Dimension(this.imgWidth, this.imgHeight));
    }
    /**
     * The icon is rescaled once here with SCALE_SMOOTH, so bgImage already has the requested size;
     * a null icon throws NullPointerException.
     */
    public ImagePanel(ImageIcon bgIcon, int width, int height){
        this.bgImage = bgIcon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
        this.setPreferredSize(new Dimension(width, height));
        this.imgWidth = width;
        this.imgHeight = height;
    }
    /**
     * Drawing offset used only by ZOOM_EXTRUDE painting; set through setShake(int, int).
     */
    private int imgX = 0;
    private int imgY = 0;
    /**
     * Only stores the offset and does not repaint; the demo in main calls updateUI after each
     * call.
     */
    public void setShake(int tImgX, int tImgY){
        this.imgX = tImgX;
        this.imgY = tImgY;
    }
    @Override
    protected void paintComponent(Graphics g){
        super.paintComponent(g);

        // Any zoomStyle other than the three constants paints nothing beyond the background.
        if (this.zoomStyle == ZOOM_EXTRUDE) {
            //这里的imgWidth，和imgHeight就是你提供的图片需要缩放的大小
            g.drawImage(this.bgImage, this.imgX, this.imgY, this.imgWidth, this.imgHeight, this);
        } else if (zoomStyle == ZOOM_ADAPT) {
            if (this.bgImage == null) {
                log.info("bgImage为null，可能没有设置图片路径，或者默认图片不存在，或者默认图片存在但是大小为0");
                return;
            }

            // getWidth and getHeight return -1 while the image is still loading; passing the panel
            // as observer lets it be repainted as more data arrives.
            int imageWidth = this.bgImage.getWidth(this);
            int imageHeight = this.bgImage.getHeight(this);

            this.adaptImage(g, imageWidth, imageHeight, imgHeight, imgWidth);
        } else if (this.zoomStyle == ZOOM_FILL) {
            if (this.bgImage == null) {
                log.info("bgImage为null，可能没有设置图片路径，或者默认图片不存在，或者默认图片存在但是大小为0");
                return;
            }

            int imageWidth = this.bgImage.getWidth(this);
            int imageHeight = this.bgImage.getHeight(this);

            // ZOOM_FILL covers the current component bounds rather than imgWidth x imgHeight, so
            // it follows resizing.
            int componentHeight = this.getHeight();
            int componentWidth = this.getWidth();

            this.fillImage(g, imageWidth, imageHeight, componentHeight, componentWidth);
        }
    }
    /**
     * A null or empty path clears the image. Otherwise a missing or zero-length file is swapped
     * for the project's NOIMG_128 picture before reading, and imgPath keeps the path actually
     * read. ImageIO.read returns null when no reader recognises the format, which leaves bgImage
     * null. Nothing is repainted here.
     */
    public void setImagePath(String tImgPath) throws FileNotFoundException, IOException{
        this.imgPath = tImgPath;
        if (this.imgPath != null && !this.imgPath.equals("")) {
            if (!FileUtil.isFileExist(this.imgPath) || FileUtil.getLength(this.imgPath) == 0) {
                this.imgPath = new StringBuilder(String.valueOf(FileUtil.getProjectPath()))
                        .append(ImagesPathUtil.getPath(ImagesPath.NOIMG_128)).toString();
            }
            // This can still throw FileNotFoundException if the fallback image is absent; the
            // finally block closes the stream even when decoding throws.
            FileInputStream fs = new FileInputStream(this.imgPath);
            try {
                this.bgImage = ImageIO.read(fs);
            } finally {
                fs.close();
            }
        } else {
            this.bgImage = null;
        }
    }
    //在框架适应方式的情况下，绘制图片
    private void adaptImage(Graphics g, int imageWidth, int imageHeight,
                                   int targetHeight, int targetWidth) {
        //要保持图片的比例
        //计算出界面组件的长宽比
        float componentScaleWidthAndHeitgh = (float) (targetWidth * 1.0
                / targetHeight);

        //同时计算出图片的长宽比
        float imageScaleWidthAndHeight = (float) (imageWidth * 1.0 / imageHeight);

        //存放绘制成功后图片的显示的宽度
        int showImageWidth = 0;
        //存放绘制成功后图片的显示的高度
        int showImageHeight = 0;

        //因为界面有折叠，但是图片不会发生变化，所以此时要考虑到相框组件增减的高度
        int increaseHeight = this.getHeight() - targetHeight;

        //图片宽度和实际组件宽度的比大于图片的高度和实际组件高度的比，要让宽度位移。。
        //横向填充
        if (componentScaleWidthAndHeitgh <= imageScaleWidthAndHeight) {
            // Example: a 360x360 target and a 720x360 image give component ratio 1 <= image ratio
            // 2, so the width is 360, the height is 360*360/720 = 180, and startY is 90 plus half
            // of any extra component height.
            showImageWidth = targetWidth;
            showImageHeight = showImageWidth * imageHeight / imageWidth;

            int startX = 0;

            //如果有多余的位置，而当前界面的宽度，比绘制宽度要宽，那么图片部位的显示区域可以刚好
            //放在界面中间。而如果界面的宽度，比绘制宽度要窄，那么起始位置直接置为0，而把多余的宽度抛掉
            if (showImageWidth < this.getWidth()) {
                startX = (this.getWidth() - showImageWidth) / 2;
            }

            //在目标高度内居中，并在两边平分组件增减的高度
            int startY = (targetHeight - showImageHeight) / 2 + increaseHeight / 2;

            g.drawImage(this.bgImage, startX, startY, showImageWidth, showImageHeight, null);
        //否则，要让高度位移，同理。
        //纵向填充
        } else {
            // Example: a 360x720 image in the same 360x360 target gives height 360, width 180 and
            // startX 90; startY only absorbs half the difference between component and target
            // height.
            showImageHeight = targetHeight;
            showImageWidth = showImageHeight * imageWidth / imageHeight;

            int startX = (targetWidth - showImageWidth) / 2;

            //在两边平分组件增减的高度
            int startY = 0 + increaseHeight / 2;

            g.drawImage(this.bgImage, startX, startY, showImageWidth, showImageHeight, null);
        }

    }
    //在框架填充方式的情况下，绘制图片
    private void fillImage(Graphics g, int imageWidth, int imageHeight,
                                  int componentHeight, int componentWidth) {
        //要保持图片的比例

        //计算出界面组件的长宽比
        float componentScaleWidthAndHeitgh
                = (float) (componentWidth * 1.0 / componentHeight);

        //同时计算出图片的长宽比
        float imageScaleWidthAndHeight
                = (float) (imageWidth * 1.0 / imageHeight);

        //存放绘制成功后图片的显示的宽度
        int showImageWidth = 0;
        //存放绘制成功后图片的显示的高度
        int showImageHeight = 0;

        //图片宽度和实际组件宽度的比大于图片的高度和实际组件高度的比，要让高度位移。。
        //横向填充
        if (componentScaleWidthAndHeitgh <= imageScaleWidthAndHeight) {
            // The image is relatively wider, so it is matched to the component height and
            // overflows sideways. A 400x100 image in a 200x100 panel is drawn 400 wide at startX =
            // -100, cropping 100 pixels on each side.
            showImageHeight = componentHeight;
            showImageWidth = showImageHeight * imageWidth / imageHeight;

            //计算出图片的起始x位置，为多余宽度的一半
            int startX = (componentWidth - showImageWidth) / 2;

            //计算出图片的起始y位置，为0
            int startY = 0;

            g.drawImage(this.bgImage, startX, startY, showImageWidth, showImageHeight, null);
        //否则，要让高度位移，同理。
        //纵向填充
        } else {
            // The image is relatively taller, so it is matched to the width and cropped top and
            // bottom through a negative startY.
            showImageWidth = componentWidth;
            showImageHeight = showImageHeight = showImageWidth * imageHeight / imageWidth;

            //计算出图片的起始x位置，为0
            int startX = 0;

            //计算出图片的起始y位置，为多余高度的一半
            int startY = (componentHeight - showImageHeight) / 2;

            g.drawImage(this.bgImage, startX, startY, showImageWidth, showImageHeight, null);
        }
    }

    /**
     * Replaces the image without touching imgPath or repainting; the demo follows it with
     * updateUI.
     */
    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
    }

    public int getZoomStyle() {
        return zoomStyle;
    }

    /**
     * Takes effect on the next paint; it does not repaint by itself.
     */
    public void setZoomStyle(int zoomStyle) {
        this.zoomStyle = zoomStyle;
    }

    public String getImgPath() {
        return imgPath;
    }
    /**
     * Only records the path; unlike setImagePath it loads nothing.
     */
    public void setImgPath(String imgPath){
        this.imgPath = imgPath;
    }
    /**
     * Setting true starts a jitter thread only when none is running. Setting false lets the
     * running thread notice on its next pass, within about 100 ms, and put the panel back. The
     * flag and shakeThread are checked under the panel's monitor, so a false-then-true pair before
     * that check keeps the same thread going rather than starting a second one.
     */
    public synchronized void setShake(boolean tShake){

        this.shake = tShake;
        if(shake && shakeThread == null){
            //抖动幅度
            final int amplitude = 6;
            // The starting position is captured once; every jitter and the final restore are
            // relative to it, so moving the panel while it shakes is undone when it stops.
            final Point location = this.getLocation();
            //抖动线程，shake为false时停止并恢复原位置
            shakeThread = new Thread(){
                @Override
                public void run(){
                    // Example: location (100, 50) with amplitude 6 gives startX 97 and startY 47,
                    // so x is picked by RandomUtil.random(97, 103) and y by RandomUtil.random(47,
                    // 53).
                    int startX = location.x - amplitude / 2;
                    int startY = location.y - amplitude / 2;
                    while(true){
                        synchronized(ImagePanel.this){
                            if(!shake){
                                // Clearing shakeThread under the lock lets the next setShake(true)
                                // start a fresh thread.
                                shakeThread = null;
                                break;
                            }
                        }
                        final int x = RandomUtil.random(startX, startX + amplitude);
                        final int y = RandomUtil.random(startY, startY + amplitude);
                        // setLocation is handed to UIThreadTools.invokeLater rather than called
                        // from this background thread.
                        UIThreadTools.invokeLater(new Runnable(){
                            @Override
                            public void run(){
                                ImagePanel.this.setLocation(x,y);
                            }
                        });
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // An interrupt does not end the loop; only shake becoming false does.
                            e.printStackTrace();
                        }
                    }
                    UIThreadTools.invokeLater(new Runnable(){
                        @Override
                        public void run(){
                            ImagePanel.this.setLocation(location);
                        }
                    });
                }
            };
            shakeThread.start();
        }
    }
    /**
     * Demo: a 360x360 panel in the default stretch mode, a button that swaps in another image, and
     * a button that slides the image diagonally.
     */
    public static void main(String [] args){

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        final ImagePanel imgPanel = new ImagePanel();
        imgPanel.setImgWidth(360);
        imgPanel.setImgHeight(360);
        try {
            // If this file is missing, setImagePath substitutes the default image, so the catch
            // runs only when that fallback also fails.
            imgPanel.setImagePath("G:/新建文件夹/菜式图/360_1375240952818.jpg");
        } catch (FileNotFoundException e2) {
            System.out.println("若加载不到指定路径的图片，可以加载默认图片");
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        JButton button = new JButton("changeImg");
        button.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    Image img = ImageIO.read(new File("src\\images\\style1\\label\\colorLump\\64\\blue.png"));
                    imgPanel.setBgImage(img);
                    imgPanel.updateUI();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });

        JButton shakeBtn = new JButton("shakeImg");
        shakeBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				((JButton) e.getSource()).setEnabled(false);
				// Runs forever, adding 10 to both offsets every 100 ms; the button is disabled
				// first so a second click cannot start another such thread.
				new Thread() {
					private int x = 0, y = 0;

					public void run() {
						while (true) {
							x += 10;
							y += 10;
							final int sx = x, sy = y;
							UIThreadTools.invokeLater(new Runnable() {
								public void run() {
									imgPanel.setShake(sx, sy);
									imgPanel.updateUI();
								}
							});
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
					}
				}.start();
			}
		});
        frame.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));
        frame.getContentPane().add(imgPanel);
        frame.getContentPane().add(button);
        frame.getContentPane().add(shakeBtn);

        frame.setSize(800, 600);
        frame.setVisible(true);
    }

}
